// Stand-in for Huawei Mobile Services' task listener (HMS Core is a device service that no registry serves here).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
