// Stand-in for androidx.navigation (NavInflater), which is not served: reads a graph from res/navigation
// (<navigation app:startDestination> with <fragment android:id android:name> children and their
// <action android:id app:destination>).
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class NavInflater {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String APP = "http://schemas.android.com/apk/res-auto";
    private final Context context;

    NavInflater(Context context) {
        this.context = context;
    }

    public NavGraph inflate(int graphResId) {
        NavGraph graph = null;
        NavDestination current = null;
        try (XmlResourceParser p = context.getResources().getXml(graphResId)) {
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = p.getName();
                // A nested navigation tag replaces the graph built so far here, while androidx
                // NavInflater adds a nested graph as one destination of its parent.
                if ("navigation".equals(tag)) {
                    graph = new NavGraph();
                    graph.id = p.getAttributeResourceValue(ANDROID, "id", 0);
                    graph.setStartDestination(p.getAttributeResourceValue(APP, "startDestination", 0));
                } else if ("action".equals(tag)) {
                    (current != null ? current : graph).actions.put(p.getAttributeResourceValue(ANDROID, "id", 0),
                            p.getAttributeResourceValue(APP, "destination", 0));
                } else if (graph != null) {
                    // Every other start tag becomes a new destination here, argument and deepLink
                    // children included; androidx NavInflater reads those into the enclosing
                    // destination.
                    current = new NavDestination();
                    current.id = p.getAttributeResourceValue(ANDROID, "id", 0);
                    current.className = p.getAttributeValue(ANDROID, "name");
                    current.parent = graph;
                    graph.nodes.put(current.id, current);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read navigation graph 0x" + Integer.toHexString(graphResId), e);
        }
        if (graph == null) {
            throw new IllegalArgumentException("no <navigation> in 0x" + Integer.toHexString(graphResId));
        }
        return graph;
    }
}
