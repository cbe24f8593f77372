/*
 * Splash screen: it initializes configurators, then makes sure the phone-state and storage
 * permissions are granted before moving on. If both are already held, it schedules the next
 * screen, configures Dplus and starts GPS location. Otherwise it shows a rationale dialog or
 * requests directly with code 8, and the permission callback warns about a refused storage
 * permission, configures Dplus only if phone state was granted, and schedules the next screen. The
 * scheduled task waits 1500 ms, skips if the activity is finishing, then hands the launch extras
 * to the home screen and finishes the splash. The back key is swallowed the whole time.
 */
package com.brivezo.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.brivezo.app.ActivityBase;
import com.brivezo.app.ActivityController;
import com.brivezo.app.MovieApp;
import com.brivezo.core.Configurators;
import com.brivezo.core.PermissionManager;
import com.brivezo.dialog.BrivezoAlertDialog;
import com.brivezo.lib.map.MapLocationManager;
import com.brivezo.util.ToastUtil;
import com.cnzz.sdk.dplus.DplusConfig;

public class ActivityLoading extends ActivityBase{

    /**
     * The order matters, because onCreate checks the rationale for index 0 and index 1 separately.
     */
    static final String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Created while the activity is constructed on the main thread, so delayed tasks run on the
     * main thread.
     */
    private Handler handler = new Handler();

    private boolean firstRun = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading);
		
		// Runs on every path, before any permission check.
		Configurators.init(this);
		if(!PermissionManager.hasSelfPermission(mContext, permissions)) {
			// A rationale is shown if either permission needs one.
			if (PermissionManager.shouldRationale(this, permissions[0])
					|| PermissionManager.shouldRationale(this, permissions[1])) {
				BrivezoAlertDialog.Builder builder = new BrivezoAlertDialog.Builder(mContext);
				builder.setTitle("存储和电话权限");
				builder.setMessage("我们将访问外部存储来提升应用性能，并将收集您的手机型号和系统版本来统计数据，这都" +
						"需要您的授权");
				builder.setPositiveButton("确定", new RequestPermissionsClickListener(this));
				// Not cancellable, so the dialog closes only through its button, which requests
				// both permissions with code 8.
				builder.setCancelable(false);
				builder.create().show();
			}else{
				PermissionManager.requestPermission(ActivityLoading.this, permissions, 8);
			}
		}else {
			scheduleNextActivity();
			configureDplus();
			// In the code shown, GPS location starts only here, when both permissions were already
			// held at launch.
			MapLocationManager.getInstance(this).startGPSLocate(this);
		}
	}

    private void configureDplus(){
        DplusConfig.setToken(getApplicationContext(), MovieApp.sDPlusToken);
        DplusConfig.setChannel(MovieApp.sDPlusChannelName);
    }

    private void scheduleNextActivity(){
        // Each call posts a new delayed task; SplashDelayTask then checks whether the activity is
        // finishing.
        handler.postDelayed(new SplashDelayTask(this), 1500L);
    }

	protected void performActivityNext() {
        // The launch intent's extras, which may be null, are passed on to returnHomepager, and the
        // splash then finishes so it is not left in the back stack.
        Bundle bundleExtras = getIntent().getExtras();
        ActivityController.returnHomepager(mContext, bundleExtras);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed during the splash, so the user cannot leave before it moves on; other
		// keys are handled as usual.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 5:
                scheduleNextActivity();
                break;
            case 7:
                scheduleNextActivity();
            case 8:
                // Here, permissions is the callback parameter, which hides the static field; its
                // entries pair with grantResults by index.
                for(int i = 0; i < permissions.length; i++){
                    // A refused storage permission only produces a warning toast; startup
                    // continues either way.
                    if(permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] != PackageManager.PERMISSION_GRANTED){
                        ToastUtil.showShort(mContext.getApplicationContext(), "你拒绝了访问外部存储的权限，这将导致一定的性能损失");
                    }
                    // Dplus is configured only when phone state was granted in this callback.
                    if(permissions[i].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[i] == PackageManager.PERMISSION_GRANTED){
                        configureDplus();
                    }
                }
                scheduleNextActivity();
                break;
            default:
                // Unknown request codes go to super, and the splash still schedules the next
                // screen.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                scheduleNextActivity();
                break;
        }
    }

    /** The rationale dialog's button: asks for the permissions. */
    static class RequestPermissionsClickListener implements DialogInterface.OnClickListener {

        final ActivityLoading activity;

        RequestPermissionsClickListener(ActivityLoading activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            PermissionManager.requestPermission(activity, ActivityLoading.permissions, 8);
        }
    }

    /** Runs after the splash delay: moves on to the next screen unless the splash is closing. */
    static class SplashDelayTask implements Runnable {

        final ActivityLoading activity;

        SplashDelayTask(ActivityLoading activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Skips the jump if the activity began finishing during the delay.
            if (!activity.isFinishing()) {
                // The handler already runs this on the main thread, so runOnUiThread runs the task
                // at once rather than queuing it.
                activity.runOnUiThread(new NextScreenTask(this));
            }
        }
    }

    static class NextScreenTask
        implements Runnable
    {

        final SplashDelayTask task;

        NextScreenTask(SplashDelayTask task)
        {
            this.task = task;
        }

        @Override
        public void run()
        {
            task.activity.performActivityNext();
        }
    }
}
