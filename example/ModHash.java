import org.postgresql.vm.Hash_I;

/**
 * The caller's hash for the examples: folds the hash codes of the columns into a node in [0, partNum).
 */
public class ModHash implements Hash_I
{
	int partNum;
	int hash;

	public void setPartNum(int num) {
		partNum = num;
	}

	public void addCol(int value) {
		hash = 31 * hash + value;
	}

	public void addCol(String value) {
		hash = 31 * hash + value.hashCode();
	}

	public void addCol(java.sql.Date value) {
		hash = 31 * hash + value.hashCode();
	}

	public void addCol(java.sql.Timestamp value) {
		hash = 31 * hash + value.hashCode();
	}

	public void addCol(java.sql.Time value) {
		hash = 31 * hash + value.hashCode();
	}

	public void clearCol() {
		hash = 0;
	}

	public int getNodeNo() {
		return Math.floorMod(hash, partNum);
	}
}
