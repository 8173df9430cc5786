// Stand-in for a library internal under the name the app's merged callback classes use in kinds
// that nothing builds: only the members those kinds touch, none of which runs here.
package player;

import java.util.List;

public interface PlayerListener {
    void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata);

    void onMediaMetadataChanged(com.google.android.exoplayer2.MediaMetadata metadata);

    void onCueGroup(com.google.android.exoplayer2.text.CueGroup cues);

    void onCues(List<?> cues);

    void onDeviceInfoChanged(com.google.android.exoplayer2.DeviceInfo info);

    void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize size);
}
