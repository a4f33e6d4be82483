/*
 * Stand-in for the support library's activity base class, which no registry here serves under this
 * name. MainActivity, SendMessage and quickstartguide call only what the framework Activity has.
 */
package android.support.v7.app;

import android.app.Activity;

public class e extends Activity {
}
