package com.nokia.mid.sound;

/**
 * Stand-in for Nokia's sound API, which no registry serves. The sound device is not rebuilt:
 * this keeps the state the game reads (playing after play or resume, stopped after stop) and
 * plays nothing.
 */
public class Sound {

	public static final int SOUND_PLAYING = 0;

	private static final int SOUND_STOPPED = 1;

	private int state = SOUND_STOPPED;

	public Sound(byte[] data, int type) {
	}

	public void init(byte[] data, int type) {
	}

	public void play(int loop) {
		state = SOUND_PLAYING;
	}

	public void stop() {
		state = SOUND_STOPPED;
	}

	public void resume() {
		state = SOUND_PLAYING;
	}

	public int getState() {
		return state;
	}

	/**
	 * Gain is ignored here; Nokia's Sound sets the volume.
	 */
	public void setGain(int gain) {
	}
}
