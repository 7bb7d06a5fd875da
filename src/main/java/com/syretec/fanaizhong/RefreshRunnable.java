package com.syretec.fanaizhong;

class RefreshRunnable implements Runnable {
    final MainActivity activity;
    final boolean refreshUserInfo;
    final boolean refreshFeed;

    RefreshRunnable(MainActivity activity, boolean refreshUserInfo, boolean refreshFeed) {
        this.activity = activity;
        this.refreshUserInfo = refreshUserInfo;
        this.refreshFeed = refreshFeed;
    }

    public void run() {
        if(refreshUserInfo){
            activity.showNewVersionPopup();
        }

        if(refreshFeed){
            activity.broadcastUserRefresh();
        }

        activity.resetBadge();
    }
}
