// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package emoji;

public class EmojiConfigs {
    public interface MetadataLoader {
        void load(Object callback);
    }

    public static class EmojiConfig {
        public MetadataLoader metadataLoader;
    }

    public static EmojiConfig createEmojiConfig(android.content.Context context) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
