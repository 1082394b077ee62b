package p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812;

import java.util.LinkedList;

/**
 * The guide of one channel: its entries in start order.
 */
public class EpgChannel {

    private final LinkedList<EpgEntry> entries;

    public EpgChannel(LinkedList<EpgEntry> entries) {
        this.entries = entries;
    }

    public LinkedList<EpgEntry> getEntries() {
        return entries;
    }
}
