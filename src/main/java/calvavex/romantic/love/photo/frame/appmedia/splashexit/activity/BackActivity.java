/*
 * The yes button calls finishAffinity, which finishes this activity and those below it in the task
 * that share its affinity. The no button finishes only this activity, which reveals the activity
 * that started it.
 */
package calvavex.romantic.love.photo.frame.appmedia.splashexit.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import calvavex.romantic.love.photo.frame.appmedia.R;

/** Exit screen opened by back on the home screen: leave the app, or stay (back to home). */
public class BackActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_back);
        findViewById(R.id.btnExitYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        findViewById(R.id.btnExitNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
