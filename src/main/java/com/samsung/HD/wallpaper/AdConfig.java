/*
 * Plain data holder with public fields and no behaviour: string and long values, a title, subtitle
 * and label, and two key strings for each of four numbered placements.
 */
package com.samsung.HD.wallpaper;

public class AdConfig {

    public String owner;
    public  long startTime;
    public  long endTime;
    public long count;
    public long maxCount;

    public long interval;
    public  String title;
    public String subtitle;
    public String label;

    public String placement1Key1;
    public String placement1Key2;

    public String placement2Key1;
    public String placement2Key2;

    public String placement3Key1;
    public String placement3Key2;

    public String placement4Key1;
    public String placement4Key2;

}
