import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.postgresql.pljava.RePartition.Hash;

/**
 * Does PL/Java's part for one row, chaining the calls as SQL would:
 * HashExample hashClass|File.class partNum type value [type value ...]
 * with type int, text, date, time or timestamp.
 */
public class HashExample
{
	public static void main(String[] args) throws Exception {
		Integer partNum = Integer.valueOf(args[1]);
		boolean ret;
		if (args[0].endsWith(".class")) {
			Path file = Paths.get(args[0]);
			String name = file.getFileName().toString().replace(".class", "");
			ret = Hash.getHash(name, Files.readAllBytes(file), partNum);
		}
		else {
			ret = Hash.getHash(args[0], partNum);
		}
		for (int i = 2; i + 1 < args.length; i += 2) {
			String type = args[i];
			String value = args[i + 1];
			if (type.equals("int")) {
				ret = Hash.setValue(ret, Integer.valueOf(value));
			}
			else if (type.equals("text")) {
				ret = Hash.setValue(ret, value);
			}
			else if (type.equals("date")) {
				ret = Hash.setValue(ret, java.sql.Date.valueOf(value));
			}
			else if (type.equals("time")) {
				ret = Hash.setValue(ret, java.sql.Time.valueOf(value));
			}
			else {
				ret = Hash.setValue(ret, java.sql.Timestamp.valueOf(value));
			}
		}
		System.out.println(Hash.getPartitionNo(ret));
	}
}
