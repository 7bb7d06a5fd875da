/*
 * Work for MainActivity that optionally shows the new-version popup, optionally broadcasts a user
 * refresh, and then calls markNewVersionShown whatever flags were passed.
 */
package com.syretec.fanaizhong;

class RefreshRunnable implements Runnable {
    final MainActivity activity;
    final boolean showNewVersion;
    final boolean refreshUser;

    RefreshRunnable(MainActivity activity, boolean showNewVersion, boolean refreshUser) {
        this.activity = activity;
        this.showNewVersion = showNewVersion;
        this.refreshUser = refreshUser;
    }

    public void run() {
        if(showNewVersion){
            activity.showNewVersionPopup();
        }

        if(refreshUser){
            activity.broadcastUserRefresh();
        }

        activity.markNewVersionShown();
    }
}
