package model;

/**
 * Wraps a payload with an int index; the codeN constants run from 101 (code1) to 115 (code15).
 */
public class TaggedValue<T> {

    private static int baseCode=100;
    /**
     * Computed once at class load from baseCode. They are not final, so assignments elsewhere
     * change them.
     */
    public static int
            code1=baseCode+1,
            code2=baseCode+2,
            code3=baseCode+3,
            code4=baseCode+4,
            code5=baseCode+5,
            code6=baseCode+6,
            code7=baseCode+7,
            code8=baseCode+8,
            code9=baseCode+9,
            code10=baseCode+10,
            code11=baseCode+11,
            code12=baseCode+12,
            code13=baseCode+13,
            code14=baseCode+14,
            code15=baseCode+15
            ;

    private int index;
    private T payload;

    /**
     * Leaves payload null; only the index is set.
     */
    public TaggedValue(int index) {
        this.index=index;
    }

    public TaggedValue(T payload, int index) {
        this.payload = payload;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }
}
