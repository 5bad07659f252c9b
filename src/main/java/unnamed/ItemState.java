package unnamed;

public final class ItemState {
    /** 是否可见 */
    public boolean visible;
    /** 是否启用 */
    public boolean enabled;
    /** 计数 */
    public int count;
    /** 条目类型 */
    public byte kind;
    /** 模式 */
    public byte mode;
    /** 层级 */
    public byte level;
    /** 缓存的标签文本 */
    public String label;
}
