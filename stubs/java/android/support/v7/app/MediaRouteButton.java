// Stand-in for mediarouter-v7's MediaRouteButton: a plain View, so layouts can inflate it.
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    public MediaRouteButton(Context context) { super(context); }

    public MediaRouteButton(Context context, AttributeSet attrs) { super(context, attrs); }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
