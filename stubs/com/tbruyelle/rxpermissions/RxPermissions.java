// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions, RxJava 1; not served here): only
// the members the app calls. Permissions not yet granted are requested from the system through a
// headless fragment of the activity; the answers come back as Observables.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true when every permission is granted, else false. Subscribe on the main thread. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(results -> {
            for (Permission permission : results) {
                if (!permission.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Emits one Permission per name, in the given order, once the user has answered. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> results = new ArrayList<>(permissions.length);
            List<String> toRequest = new ArrayList<>();
            RequestFragment fragment = null;
            for (String name : permissions) {
                boolean granted = isGranted(name);
                // Before Android M this stub reports the checkPermission result, where
                // RxPermissions reports every permission as granted; a permission revoked by
                // policy is requested here too, where RxPermissions reports it denied without
                // asking.
                if (granted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    results.add(Observable.just(new Permission(name, granted, false)));
                    continue;
                }
                if (fragment == null) {
                    fragment = getFragment();
                }
                ReplaySubject<Permission> answer = fragment.answers.get(name);
                if (answer == null) {
                    answer = ReplaySubject.create();
                    fragment.answers.put(name, answer);
                    toRequest.add(name);
                }
                results.add(answer);
            }
            if (!toRequest.isEmpty()) {
                fragment.requestPermissions(toRequest.toArray(new String[0]), REQUEST_CODE);
            }
            return Observable.concat(Observable.from(results));
        });
    }

    private boolean isGranted(String name) {
        return activity.checkPermission(name, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private RequestFragment getFragment() {
        FragmentManager fragmentManager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commit();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    /** Receives the system's answers and hands them to the waiting subscribers. */
    public static class RequestFragment extends Fragment {

        final Map<String, ReplaySubject<Permission>> answers = new HashMap<>();

        public RequestFragment() {
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                ReplaySubject<Permission> answer = answers.remove(permissions[i]);
                if (answer == null) {
                    continue;
                }
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                answer.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
                answer.onCompleted();
            }
        }
    }
}
