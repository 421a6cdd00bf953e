/*
 * Tests RestoreDB and Command against a running cluster: client tools build and dump a source
 * database, RestoreDB restores it into a second one, and the rows and a failed login are checked.
 */
package org.postgresql.pljava.restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Scanner;

import org.junit.Test;

/**
 * Runs against the cluster that .ci/run starts: port 5499, superuser postgres, password "restore".
 */
public class RestoreDBTest {

    static final String PORT = "5499";

    /**
     * Runs a client tool with the cluster password and returns its trimmed output, failing with
     * that output if the exit code is not 0.
     */
    static String run(String... cmd) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        pb.environment().put("PGPASSWORD", "restore");
        Process process = pb.start();
        // The \A delimiter matches only at input start, so next() returns the whole stream; no
        // output gives "".
        Scanner out = new Scanner(process.getInputStream()).useDelimiter("\\A");
        String text = out.hasNext() ? out.next().trim() : "";
        assertEquals(text, 0, process.waitFor());
        return text;
    }

    @Test
    public void restoresDumpIntoFreshDatabase() throws Exception {
        // Dropping with --if-exists before creating lets the test rerun on a cluster still holding
        // both databases.
        for (String db : new String[] {"restore_src", "restore_dst"}) {
            run("dropdb", "-p", PORT, "-U", "postgres", "--if-exists", db);
            run("createdb", "-p", PORT, "-U", "postgres", db);
        }
        run("psql", "-p", PORT, "-U", "postgres", "-d", "restore_src",
                "-c", "create table t (id int, name text); insert into t values (1, 'a'), (2, 'b')");
        run("pg_dump", "-p", PORT, "-U", "postgres", "-Fc", "-f", "target/restore_src.dump", "restore_src");

        RestoreDB.setResoreUser("postgres", "restore");
        // An empty result means success; psql -tA prints bare rows, so ids 1 and 2 give "a\nb".
        assertEquals("", RestoreDB.execRestore(PORT, "restore_dst", "target/restore_src.dump"));
        assertEquals("a\nb", run("psql", "-p", PORT, "-U", "postgres", "-d", "restore_dst",
                "-tAc", "select name from t order by id"));

        RestoreDB.setResoreUser("postgres", "wrong");
        assertTrue(RestoreDB.execRestore(PORT, "restore_dst", "target/restore_src.dump")
                .contains("password authentication failed"));
    }

    @Test
    public void execCommandReturnsErrorOutput() {
        // Command gives "" on success, otherwise text naming the failing path or command.
        assertEquals("", Command.execCommand("true", null));
        assertTrue(Command.execCommand("ls /no/such/dir", null).contains("/no/such/dir"));
        assertTrue(Command.execCommand("no-such-command", null).contains("no-such-command"));
    }
}
