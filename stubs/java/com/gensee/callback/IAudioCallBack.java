// Stand-in for the Gensee live SDK's IAudioCallBack: audio events (never fired here; no media).
package com.gensee.callback;

public interface IAudioCallBack {
	void onAudioJoinConfirm(boolean isOk);

	void onAudioMicOpened();

	void onAudioMicClosed();

	void onAudioSpeakerOpened();

	void onAudioSpeakerClosed();

	void onAudioMicAvailable(boolean isAvailable);

	void onAudioLevel(int level, long userId);
}
