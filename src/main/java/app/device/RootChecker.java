/*
 * Guesses whether the device is rooted by three checks taken in order, stopping at the first
 * positive one: a substring in Build.TAGS, the existence of any path in a fixed list, and finally
 * running a two-part command whose any output counts as root. The command runs only when the first
 * two checks both come out negative. runCommandLines starts the process, collects its standard
 * output line by line and destroys the process afterwards.
 */
package app.device;

import android.os.Build;

import strings.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class RootChecker {

    public static boolean isDeviceRooted() {
        String tag = Build.TAGS;
        // A null TAGS value skips this check instead of failing.
        if (tag != null && tag.contains(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }
        String[] paths = {
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "") };
        boolean result = false;
        try {

            // Stops at the first path that exists; an exception while probing is logged and leaves
            // the result as reached so far.
            for (String one : paths) {
                if ((new File(one)).exists()) {
                    result = true;
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!result) {
            ArrayList<String> lines = runCommandLines(new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")});
            // A null list (the process could not start) and an empty list (no output) both leave
            // the result false.
            if (lines != null && lines.size() > 0) {
                result = true;
            }
        }
        return result;
    }

    //运行指定的命令行并返回命令行输出的内容
    private static ArrayList<String> runCommandLines(String[] command) {
        // Returns null only when exec throws; a read error keeps the lines already collected, and
        // the process is destroyed in finally whether reading ended normally or not.
        InputStreamReader inp = null;
        BufferedReader stdInp = null;
        BufferedWriter stdOut = null;
        ArrayList<String> results = new ArrayList<String>();
        java.lang.Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }
        stdOut = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        inp = new InputStreamReader(process.getInputStream());
        stdInp = new BufferedReader(inp);
        String result = null;
        try {
            while ((result = stdInp.readLine()) != null) {
                results.add(result);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            process.destroy();
        }
        return results;
    }
}
