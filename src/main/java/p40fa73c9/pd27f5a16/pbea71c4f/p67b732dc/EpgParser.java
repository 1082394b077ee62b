package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;

import ufe73u5d9u2bfu5d9u1427u1427.u2bcufe73uff9eu2cau1d54ufe73.ufe76u2ceu2c8ufe73u2d1.u1d54u2cbu2cbu2c6u2d1u2be.u2cbu2071u1d35u2d1u2c8u1d4e.u2bdu1d4eu2bcu1d4eu2bdu640.StringDecoder;

/**
 * Prepares guide entries for display.
 */
public class EpgParser {

    /**
     * The description that marks a header row; the guide overlays recognise headers by it.
     */
    public static final String HEADER = StringDecoder.decode("ScKit-7229f9805c1ee22f78ab16fa88642ad9");

    /**
     * Returns the entries with a header row before the first entry of each day. A header's title
     * is the day, e.g. Thursday 17 December, and its description is {@link #HEADER}.
     */
    public LinkedList<EpgEntry> addHeaders(LinkedList<EpgEntry> entries) {
        SimpleDateFormat day = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault());
        LinkedList<EpgEntry> withHeaders = new LinkedList<>();
        String lastDay = null;
        for (EpgEntry entry : entries) {
            String entryDay = day.format(new Date(entry.getStart()));
            if (!entryDay.equals(lastDay)) {
                withHeaders.add(new EpgEntry(entryDay, HEADER, entry.getStart(), entry.getStart()));
                lastDay = entryDay;
            }
            withHeaders.add(entry);
        }
        return withHeaders;
    }
}
