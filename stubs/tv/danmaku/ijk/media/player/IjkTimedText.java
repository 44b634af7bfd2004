// Stand-in for ijkplayer's IjkTimedText (ijkplayer's native player is not served here).
package tv.danmaku.ijk.media.player;

public final class IjkTimedText {

    private final String text;

    /**
     * No bounds Rect, unlike ijkplayer's IjkTimedText.
     */
    public IjkTimedText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
