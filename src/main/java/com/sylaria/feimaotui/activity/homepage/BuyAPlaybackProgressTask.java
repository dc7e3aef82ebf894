package com.sylaria.feimaotui.activity.homepage;

class BuyAPlaybackProgressTask implements Runnable {

    final BuyAPlayClickListener owner;

    BuyAPlaybackProgressTask(BuyAPlayClickListener buyAPlayClickListener) {
        owner = buyAPlayClickListener;
    }

    /**
     * Max is recordSeconds in whole seconds. Progress is the position in whole seconds, so 4500 ms shows
     * as 4.
     */
    public void run() {

        owner.owner.voiceDisplayProgress.setMax((int) owner.owner.recordSeconds);
        owner.owner.playSeconds = 0;
        // Polls without sleeping until playback ends.
        while (owner.owner.player.isPlaying()) {
            owner.owner.playSeconds = owner.owner.player.getCurrentPosition() / 1000;
            owner.owner.voiceDisplayProgress.setProgress(owner.owner.playSeconds);

        }
    }

}
