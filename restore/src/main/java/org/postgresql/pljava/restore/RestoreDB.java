/*
 * Runs pg_restore on a port and database, passing the credentials held in static fields as PGUSER
 * and PGPASSWORD, which setResoreUser must set first.
 */
package org.postgresql.pljava.restore;

/**
 * pg_restore调用
 */

public class RestoreDB {
    
    static String m_user;
    
    static String m_password;

    public static String execRestore(String port, String dbName, String dumpData) {
        try {
            // The "--" ends option parsing, so a dumpData starting with a dash is still taken as
            // the input.
            String[] command = new String[] {
                "pg_restore", "--port=" + port, "--dbname=" + dbName, "--", dumpData
            };
            String[] envp = new String[2];
            envp[0] = "PGUSER=" + m_user;
            envp[1] = "PGPASSWORD=" + m_password;
            return Command.execCommand(command, envp);
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    public static boolean setResoreUser(String user, String password) {
        m_user = user;
        m_password = password;
        return true;
    }
}
