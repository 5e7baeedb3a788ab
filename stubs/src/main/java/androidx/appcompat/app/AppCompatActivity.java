// Stand-in for androidx.appcompat:appcompat (AppCompatActivity), which is not served: a FragmentActivity with the
// support "navigate up" hook.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public boolean onSupportNavigateUp() {
        return false;
    }
}
