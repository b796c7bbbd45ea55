package unnamed;

/**
 * 日志级别，写入时使用ordinal：
 * Info, Debug, Warning, Error
 */
enum LogLevel {
    /**
     * Order matters because the ordinal is written to the sink as the level value.
     */
    Info,     //一般调试信息
    Debug,  //运行中的提示信息
    Warning,    //影响运行的错误
    Error,   //严重错误
}
