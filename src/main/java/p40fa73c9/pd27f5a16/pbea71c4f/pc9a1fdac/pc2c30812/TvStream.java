package p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812;

/**
 * One live channel of a category.
 */
public class TvStream {

    private final String streamId;
    private final String name;
    private final String epgChannelId;

    public TvStream(String streamId, String name, String epgChannelId) {
        this.streamId = streamId;
        this.name = name;
        this.epgChannelId = epgChannelId;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    /**
     * The alias under which the channel's guide is stored.
     */
    public String getEpgChannelId() {
        return epgChannelId;
    }
}
