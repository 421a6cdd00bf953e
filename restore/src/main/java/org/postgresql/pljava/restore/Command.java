/*
 * Runs an external program, returning an empty string if it exits with status zero and otherwise
 * its collected standard error text. The string form splits a command line into arguments and
 * delegates to the array form. The array form starts the process with the given environment and
 * polls its exit status while reading stderr. Errors come back as an exception message instead of
 * being thrown.
 */
package org.postgresql.pljava.restore;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

/**
 * 执行命令
 */

public class Command {
    
    public static String execCommand(String cmd, String[] envp) {
        // Splitting is on whitespace only, so quotes are not honoured: "a 'b c'" becomes three
        // arguments.
        StringTokenizer st = new StringTokenizer(cmd);
        String[] cmdarray = new String[st.countTokens()];
        for (int i = 0; st.hasMoreTokens(); i++) {
            cmdarray[i] = st.nextToken();
        }
        return execCommand(cmdarray, envp);
    }

    static String execCommand(String[] cmdarray, String[] envp) {
        try {
            String errMsg = "";
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(cmdarray, envp);
            try {
                StringBuffer errStr = new StringBuffer();
                InputStream inst = process.getErrorStream();
                while (true) {
                    try {
                        // exitValue throws IllegalThreadStateException while the process is still
                        // running, which sends control to the catch below.
                        int returnValue = process.exitValue();
                        if (returnValue == 0) {
                            return "";
                        }
                    } catch (IllegalThreadStateException e) {
                        // process still running: drain stderr and poll again
                        byte[] buffer = new byte[64];
                        int length = 0;
                        while ((length = inst.read(buffer)) != -1) {
                            errStr.append(new String(buffer, 0, length));
                        }
                        continue;
                    }
                    // Reached only on a nonzero exit, so the remaining stderr is read to end of
                    // stream and returned as the error text.
                    byte[] buffer = new byte[64];
                    int length = 0;
                    while ((length = inst.read(buffer)) != -1) {
                        errStr.append(new String(buffer, 0, length));
                    }
                    break;
                }
                System.out.println(errStr);
                System.err.println(errStr);
                inst.close();
                return errStr.toString();
            } catch (IOException e) {
                e.printStackTrace();
                errMsg = e.getMessage();
            } finally {
                // Runs on every exit from the inner try, including the early return on status
                // zero.
                process.destroy();
            }
            return errMsg;
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }
}
