/*
 * A section of data items only: hasHeader and hasFooter always return false, so getItemCount
 * equals the data count and each position maps straight to a data index. View type ids stay 0
 * until assignIds runs.
 */
package app.sections;

import java.util.List;

public class SimpleSection<D> extends BaseSection<Object, D, Object> {

    private SimpleSection(int dataType, int headerId, int dataId, int footerId, Object header, List<D> items, Object footer) {
        super(dataType, headerId, dataId, footerId, header, items, footer);
    }

    private SimpleSection(int dataType, Object header, List<D> items, Object footer) {
        super(dataType, header, items, footer);
    }

    public SimpleSection(int dataType, List<D> items) {
        this(dataType, null, items, null);
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }
}
