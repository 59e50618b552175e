/*
 * Runs the capture loop on its own thread, reading microphone frames into recordAndPlay.bufferRead
 * while isReadyRecord holds and measuring each frame's peak. When saving is on, each frame is
 * appended to arrayPCMDataToSave, either with its sound (pitch-shifted if listening is also on) or
 * as silence. When listening is on, loud frames are gathered into mReadData; once 500 ms pass
 * without speech they are pitch-shifted, played back, and the listener is notified. Leaving the
 * loop stops the track and the recorder, and a throwable clears isReadyRecord instead.
 */
package com.dalvedor;

import android.util.Log;

class RecordThread extends Thread {
	
	final RecordAndPlay recordAndPlay;
	

	RecordThread(RecordAndPlay recordAndPlay) {
		super();
		this.recordAndPlay = recordAndPlay;
		
	}

	@Override
	public void run() {
		try {
			int bufferReadResult;
			recordAndPlay.audioRecord.startRecording();

			
			while (recordAndPlay.isReadyRecord) {

				if (recordAndPlay.canToSave || recordAndPlay.canRecording) {

					// A new array is allocated for every frame because mReadData keeps references
					// to earlier frames.
					recordAndPlay.bufferRead = new short[recordAndPlay.recBufSize];
					bufferReadResult = 0;
					// 从mic采集一帧数据，short型
					try {
						// 写到缓冲区bufferRead
						bufferReadResult = recordAndPlay.audioRecord.read(recordAndPlay.bufferRead, 0,
								recordAndPlay.recBufSize);
						// A zero or negative result, an AudioRecord error code, ends the loop.
						if (bufferReadResult <= 0) {
							Log.e("RecordAndPlayThread", "Exception");
							break;
						}
					} catch (Exception e) {
						Log.e("RecordAndPlayThread", "Exception");
					}

					// 计算bufferRead中的最大说话信号值
					recordAndPlay.maxSampleValue = 0;
					// Only samples at even indexes are scanned, and only positive values raise the
					// peak, so a frame whose strongest swing is negative can score low.
					for (int i = 0; i < recordAndPlay.bufferRead.length / 2; i++) {
						short tempv = recordAndPlay.bufferRead[2 * i];
						if (tempv > recordAndPlay.maxSampleValue)
							recordAndPlay.maxSampleValue = tempv;
					}

					// Saved frames below 2500 are stored as silence of equal length, so timing is
					// preserved. Louder frames are saved pitch-shifted only when listening is also
					// on; the copy is shifted, so the frame kept for listening is shifted once.
					if (recordAndPlay.canToSave && !recordAndPlay.isSpeaking) {
						// 如果录音数据有效，保存数据，否则直接保存空数组
						if (recordAndPlay.maxSampleValue > recordAndPlay.vedioTag) {
							short[] temp = new short[bufferReadResult];
							System.arraycopy(recordAndPlay.bufferRead, 0, temp, 0, bufferReadResult);
							if (recordAndPlay.canRecording) {
								recordAndPlay.soundtouch.process(temp, bufferReadResult);
							}
							recordAndPlay.arrayPCMDataToSave.add(temp);
							recordAndPlay.PCMSize += bufferReadResult;
							
						} else {
							short[] temp = new short[bufferReadResult];
							recordAndPlay.arrayPCMDataToSave.add(temp);
							recordAndPlay.PCMSize += bufferReadResult;
						}
					}

					if (recordAndPlay.canRecording) {
						// Speech detection skips the first ten listening frames and ten more after
						// each replay, since timeCount is reset there.
						if (recordAndPlay.timeCount < 10) {
							recordAndPlay.timeCount++;

							continue;
						}
						// A loud frame extends the utterance and refreshes dtStopSpeek;
						// RP_OnStartRecord fires only for the first frame of an utterance.
						if (recordAndPlay.maxSampleValue > recordAndPlay.SpeakTag) {
							if (recordAndPlay.mReadData.size() == 0) {
								if (recordAndPlay.mListener != null) {
									recordAndPlay.mListener.RP_OnStartRecord();
								}

								recordAndPlay.mReadData.add(recordAndPlay.bufferRead);
							} else {

								recordAndPlay.mReadData.add(recordAndPlay.bufferRead);
							}

							recordAndPlay.dtStopSpeek = System.currentTimeMillis();

						} else {
							// Quiet frames matter only after speech; within 500 ms of the last
							// loud frame they stay in the utterance, so a 300 ms pause is kept and
							// a 600 ms pause triggers the replay.
							if (recordAndPlay.dtStopSpeek != -1) {
								long dt = System.currentTimeMillis() - recordAndPlay.dtStopSpeek;

								if (dt < 500) {
									recordAndPlay.mReadData.add(recordAndPlay.bufferRead);

									continue;
								}
								if (recordAndPlay.mListener != null) {
									recordAndPlay.mListener.RP_OnStartPlay();
								}
								recordAndPlay.audioTrack.play();
								for (int k = 0; k < recordAndPlay.mReadData.size(); k++) {
									short[] t = (short[]) recordAndPlay.mReadData.get(k);
									// Each stored frame is shifted in place and written for
									// bufferReadResult samples, the length of the current read.
									recordAndPlay.soundtouch.process(t, bufferReadResult);
									try {
										recordAndPlay.audioTrack.write(t, 0, bufferReadResult);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
								recordAndPlay.audioTrack.flush();

								recordAndPlay.audioTrack.stop();
								// Resetting dtStopSpeek, timeCount and mReadData readies detection
								// of the next utterance.
								recordAndPlay.dtStopSpeek = -1;
								recordAndPlay.timeCount = 0;
								recordAndPlay.mReadData.clear();
								if (recordAndPlay.mListener != null) {
									recordAndPlay.mListener.RP_OnStopPlay();
								}

							}
						}
					}
				}
			}
			// This is reached when isReadyRecord turns false or a read returns no samples.
			recordAndPlay.audioTrack.stop();
			recordAndPlay.audioRecord.stop();
		} catch (Throwable t) {
			// Clearing the flag makes isRunning report false, so the next start call launches a
			// new thread.
			recordAndPlay.isReadyRecord = false;
			Log.d(t.getMessage(), "W―Throwable");
			Log.i("LW", "Throw a new error" + t.getMessage());
		}
	}

}
