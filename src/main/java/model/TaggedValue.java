/*
 * Pairs an int index with an optional payload of type T, and the one-argument constructor leaves
 * the payload null. The codeN fields are computed from baseCode during class initialization, so
 * code1 is 101 and code15 is 115. Those fields are public and not final, so assigning one changes
 * it for every reader. Many named constants share a value; for example, ORDER_CHANGED and
 * TYPE_ORDER_LIST_CHANGED are both 103, so an index check cannot tell them apart.
 */
package model;

public class TaggedValue<T> {

    /**
     * Read only while the codeN fields are initialized; changing it later would not update them.
     */
    private static int baseCode=100;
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

    /**
     * Named event indexes. A name that pairs with a codeN used by another sender or receiver has
     * that code's value (101 to 115); the other events take values from 116 up. Names with the
     * same value are the same event seen from the posting and the receiving side.
     */
    public static final int
            ORDER_CHANGED = 103,
            TYPE_ORDER_LIST_CHANGED = 103,
            REFRESH_ORDER = 104,
            TYPE_ORDER_PRICE_CHANGED = 104,
            REFRESH_USER_INFO = 108,
            EVENT_USER_INFO_UPDATED = 108,
            USER_BOUND = 108,
            CODE_VIP_PAID = 108,
            signedIn = 110,
            sharePointsAdded = 113,
            USER_INFO_LOADED = 114,
            USER_INFO_UPDATED = 114,
            AUTH_COMMITTED = 114,
            taskInfoChanged = 114,
            CLOSE_BIND_PAGE = 115,
            FAVORITE_ADDED = 116,
            TAG_FAVORITE_ADDED = 116,
            FAVORITE_REMOVED = 117,
            TAG_FAVORITE_CANCELED = 117,
            FAVORITE_LIST_CHANGED = 118,
            REFRESH_ARTICLE = 118,
            REFRESH_TRENDS = 118,
            FAVORITE_COUNT_CHANGED = 119,
            REFRESH_ARTICLE_LIST = 119,
            RELOAD_TRENDS = 119,
            BALANCE_CHANGED = 120,
            TYPE_WALLET_CHANGED = 120,
            TAG_WITHDRAW_SUCCESS = 120,
            FOLLOW_CHANGED = 121,
            FOCUS_LIST_CHANGED = 121,
            FOCUS_CANCELED = 122,
            PRODUCT_CHANGED = 123,
            FAVORITE_SEARCH = 124,
            TAG_REMOVE_ITEM = 125,
            favoriteRemoved = 125,
            BIND_BANK_CARD = 126,
            TYPE_REMARK_CHANGED = 127,
            FEEDBACK_POSTED = 128,
            REFRESH_BANNER = 129;

    private int index;
    private T payload;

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
