package kr.co.wa1004.aquavitaelib.Data;

/**
 * int 값을 오브젝트 형태로 감싸기 위한 Data Class
 */
public class IntObj {
    /**
     * Mutable holder so a callee can hand back an int.
     */
    public int mValue = 0;
}
