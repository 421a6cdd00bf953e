import org.postgresql.pljava.restore.RestoreDB;

/**
 * Does PL/Java's part: RestoreExample port dbName dumpFile user password
 */
public class RestoreExample {

    public static void main(String[] args) {
        RestoreDB.setResoreUser(args[3], args[4]);
        String ret = RestoreDB.execRestore(args[0], args[1], args[2]);
        System.out.println(ret.length() == 0 ? "restored" : "not restored");
    }
}
