// Stand-in for the RxPermissions library (not served): requests runtime permissions through the activity's ActivityResultRegistry.
package com.tbruyelle.rxpermissions2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import io.reactivex.Observable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class RxPermissions {
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            ActivityResultRegistry registry = fragment.requireActivity().getActivityResultRegistry();
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(registry.register("rxpermissions" + COUNTER.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher.get().unregister();
                        // An empty permission list gives false here, while RxPermissions itself
                        // throws IllegalArgumentException when no permission is passed.
                        boolean granted = !result.isEmpty();
                        for (Boolean value : result.values()) {
                            if (!Boolean.TRUE.equals(value)) granted = false;
                        }
                        emitter.onNext(granted);
                        emitter.onComplete();
                    }));
            launcher.get().launch(permissions);
        });
    }
}
