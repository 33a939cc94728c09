/*
 * Holds shared static settings for the video folder and external links, plus helpers that format a
 * duration and list saved .mp4 files in a folder.
 */
package app.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class VideoUtils {
    public static int selectedIndex=0;
    public static int itemCount=0;
    public static String folderName="StatusVideos";
    /**
     * Computed once at class load from the external storage root plus folderName.
     */
    public static String savePath= Environment.getExternalStorageDirectory()
            .getAbsolutePath()+"/"+folderName;
    public static String developerUrl="https://play.google.com/store/apps/developer?id=Example+Publisher";
    public static String blogUrl="http://videoblog.example/";
    /**
     * Splits the time into hours, minutes and seconds by integer division; hours appear only when
     * nonzero and are not padded: 3725000 gives 1:02:05, and 65000 gives 01:05.
     */
    public static String formatDuration(long millis) {
        long ms = millis;
        int hours = (int) (ms / (1000*60*60));
        int minutes = (int) ((ms % (1000*60*60)) / (1000*60));
        int seconds = (int) (((ms % (1000*60*60)) % (1000*60)) / 1000);

        String stringHour=(hours>0)?hours+":":"";
        String stringMinute=(minutes>=10)?minutes+"":"0"+minutes;
        String stringSecond=(seconds>=10)?seconds+"":"0"+seconds;
        return stringHour+stringMinute+":"+stringSecond;
    }

    public static ArrayList<String> listVideos(String dirPath){
        ArrayList<String> listItem=new ArrayList<>();
        File f = new File(dirPath);
        File[] files = f.listFiles();
        // listFiles() returns null for a missing path or a non-directory, so those cases return an
        // empty list; the name test matches ".mp4" anywhere in the name.
        if (files!=null && files.length>0)
        {
            for (int i=0; i < files.length; i++)
            {
                if (files[i].isFile()) {
                    System.out.println("File " + files[i].getName());

                    // Only .mp4 files larger than 1 KB are listed
                    if(files[i].getName().contains(".mp4")){
                        File file=new File(files[i].getPath().toString());
                        if (file.length()>1024){
                            listItem.add(files[i].getPath());
                        }
                    }
                }
                else if (files[i].isDirectory())
                    System.out.println("Directory " + files[i].getName());
            }
            // Reverses whatever order listFiles() returned, which Java does not guarantee to be
            // sorted.
            Collections.reverse(listItem);
        }

        return listItem;
    }

}
