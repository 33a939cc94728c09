// Stand-in for SimpleArcLoader (com.leo.simplearcloader), which no registry here serves:
// the platform's indeterminate spinning progress circle.
package com.leo.simplearcloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SimpleArcLoader extends ProgressBar {

    public SimpleArcLoader(Context context) {
        this(context, null);
    }

    /**
     * The real loader reads arc colours, style and speed from attributes; here attrs only reach
     * ProgressBar.
     */
    public SimpleArcLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
