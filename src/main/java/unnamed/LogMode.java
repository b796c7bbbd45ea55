package unnamed;

/**
 * 调试版本和发布版本的切换
 */
public enum LogMode {

    /**
     * 调试模式，输出所有级别的日志
     */
    DebugMode,
    /**
     * 发布模式，屏蔽Debug和Info级别的日志
     */
    ReleaseMode,
}
