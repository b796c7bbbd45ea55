package unnamed;

/**
 * The order matters: RuntimeDataReporter compares ordinals against DEVICE.
 */
public enum ReportLogLevel {
    /**
     * Inserting a level before ERROR shifts the ordinals that the comparisons use.
     */
    DEVICE,	    //作为DEVICE级别的log,向服务上报
    ERROR,		// 显示错误
    VERBOSE     // 显示所有Log
}
