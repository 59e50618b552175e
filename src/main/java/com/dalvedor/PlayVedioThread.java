/*
 * Replays the shared list of saved PCM frames once through the shared AudioTrack on a separate
 * thread, then stops the track.
 */
package com.dalvedor;

class PlayVedioThread extends Thread {
	final RecordAndPlay recordAndPlay;

	PlayVedioThread(RecordAndPlay recordAndPlay) {
		super();
		this.recordAndPlay = recordAndPlay;
	}

	@Override
	public void run() {

		while (recordAndPlay.canplayVedio) {

			recordAndPlay.audioTrack.play();
			int size = recordAndPlay.arrayPCMDataToSave.size();
			for (int k = 0; k < size; k++) {
				short[] t = (short[]) recordAndPlay.arrayPCMDataToSave.get(k);
				recordAndPlay.audioTrack.write(t, 0, t.length);

			}
			// Clearing the flag here ends the while loop after a single pass.
			recordAndPlay.setCanplayVedio(false);
			recordAndPlay.audioTrack.flush();
			recordAndPlay.audioTrack.stop();

		}

	}
}
