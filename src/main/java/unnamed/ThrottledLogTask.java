package unnamed;

public final class ThrottledLogTask implements Runnable {
    public final int level;
    public final DiagnosticLogger owner;
    public final String format;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public ThrottledLogTask(DiagnosticLogger loggingOwner, int priority,
                            String messageFormat, Object arg1a,
                            Object arg2, Object arg3) {
        owner = loggingOwner;
        level = priority;
        format = messageFormat;
        firstArg = arg1a;
        secondArg = arg2;
        thirdArg = arg3;
    }

    @Override
    public final void run() {
        PersistedConfig pc = owner.host.getPersistedConfig();
        if (!pc.isInitialized()) {
            owner.logToSystem(6, "Persisted config not initialized. Not logging error/warn");
            return;
        }

        // Pick the source marker once: 'C' or 'c' depending on the settings flag
        if (DiagnosticLogger.getSourceChar(owner) == '\u0000') {
            char charAt;
            if (owner.settings().isPrimary()) {
                owner.ensureReady();
                charAt = 'C';
            } else {
                owner.ensureReady();
                charAt = 'c';
            }
            DiagnosticLogger.setSourceChar(owner, charAt);
        }

        // Read the start time once
        if (DiagnosticLogger.getStartTime(owner) < 0) {
            DiagnosticLogger.setStartTime(owner, owner.settings().getStartTime());
        }

        char levelChar = "".charAt(level);
        char logSourceChar = DiagnosticLogger.getSourceChar(owner);
        long startTime = DiagnosticLogger.getStartTime(owner);
        String forwardArgs = DiagnosticLogger.formatMessage(true, format, firstArg, secondArg, thirdArg);

        final int arg = 2 + 22;
        int len = arg + String.valueOf(forwardArgs).length();
        StringBuilder sb = new StringBuilder(len);
        sb.append("2").
                append(levelChar).
                append(logSourceChar).
                append(startTime).
                append(":").
                append(forwardArgs);


        String logMessage = sb.length() > 1024 ? sb.substring(0, 1024) : sb.toString();
        pc.errorLog.add(logMessage, 1);
    }
}
