/*
 * Pairs an int code with any data object, with three preset codes from 100001 to 100003. The
 * one-argument constructor leaves data null.
 */
package model;

public class CodedPayload {

    public static final int
            TYPE_A=100001,
            TYPE_B =100002,
            TYPE_C =100003
            ;


    protected int code;
    protected Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public CodedPayload(int code, Object data) {
        this.code = code;
        this.data = data;
    }
    public CodedPayload(int code) {
        this.code = code;
    }
}
