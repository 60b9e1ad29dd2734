// Stand-in for the FancyButtons library (not served by any registry): only the members this app calls.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A plain platform button; text, enabled state and clicks come from Button. */
public class FancyButton extends Button {

    public FancyButton(Context context) { super(context); }
    public FancyButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
