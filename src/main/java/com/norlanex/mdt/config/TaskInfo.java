package com.norlanex.mdt.config;

public class TaskInfo {
    private int timeout;
    private int version;
    private String url;
    private int retries;
    private int priority;
    private int size;
    private String name;
    // Branch state counters, updated on every call.
    private static int stateIndex = 0;
    private static int stateCounter = 1;

    public final int getVersion() {
        int tmp = stateIndex + 122 - 1;
        stateCounter = tmp % 128;
        int version;
        if (tmp % 2 == 0) {
            version = this.version;
        } else {
            version = this.version;
        }
        int tmp3 = stateCounter;
        int tmp4 = (tmp3 | 0x25) << 1;
        int tmp5 = ~tmp3 & 0x25 | tmp3 & ~0x25;
        int tmp6 = ((-tmp5 | tmp4) << 1) - (-tmp5 ^ tmp4);
        stateIndex = tmp6 % 128;
        return version;
    }

    public final void setVersion(final int version) {
        int tmp = stateIndex;
        int tmp2 = ((tmp & 0x14) << 1) + (tmp ^ 0x14);
        int tmp3 = (tmp2 | 0xffffffff) + (tmp2 & ~0);
        stateCounter = tmp3 % 128;
        if (tmp3 % 2 == 0) {
            this.version = version;
        } else {
            this.version = version;
        }
        int tmp4 = stateCounter;
        int tmp5 = ~(tmp4 & 0x2B) & (tmp4 | 0x2B);
        int tmp6 = (tmp4 & 0x2B) << 1;
        int tmp7 = ((tmp5 | tmp6) << 1) - (tmp6 ^ tmp5);
        stateIndex = tmp7 % 128;
        if (tmp7 % 2 != 0) {
        }
    }

    public final String getUrl() {
        int tmp = stateIndex;
        int tmp2 = tmp & 0x19;
        int tmp3 = tmp & 0x19 | tmp ^ 0x19;
        int tmp4 = (tmp3 | tmp2) + (tmp2 & tmp3);
        stateCounter = tmp4 % 128;
        String url;
        if (tmp4 % 2 == 0) {
            url = this.url;
        } else {
            url = this.url;
        }
        int tmp5 = stateCounter;
        int tmp6 = (tmp5 & ~0x2D | ~tmp5 & 0x2D) - ~((tmp5 & 0x2D) << 1) - 1;
        stateIndex = tmp6 % 128;
        return url;
    }

    public final void setTimeout(final int timeout) {
        int tmp = stateCounter;
        int tmp2 = (tmp | 0x47) + (tmp & 0x47);
        stateIndex = tmp2 % 128;
        if (tmp2 % 2 != 0) {
        }
        this.timeout = timeout;
        int tmp3 = stateCounter;
        int tmp4 = tmp3 & 0x4D;
        int tmp5 = tmp3 & 0x4D | tmp3 ^ 0x4D;
        int tmp6 = ((tmp4 | tmp5) << 1) - (tmp5 ^ tmp4);
        stateIndex = tmp6 % 128;
    }

    public final String getName() {
        int tmp = stateIndex;
        int tmp2 = ~(tmp & 0x71) & (tmp | 0x71);
        int tmp3 = (tmp & 0x71) << 1;
        int tmp4 = ((tmp3 & tmp2) << 1) + (tmp2 ^ tmp3);
        stateCounter = tmp4 % 128;
        if (tmp4 % 2 == 0) {
        }
        String name = this.name;
        int tmp5 = stateIndex;
        int tmp6 = ((tmp5 & 0x65) << 1) + (tmp5 ^ 0x65);
        stateCounter = tmp6 % 128;
        if (tmp6 % 2 == 0) {
        }
        return name;
    }

    public final void setRetries(final int retries) {
        int tmp = stateIndex;
        int tmp2 = tmp & 0x15;
        int tmp3 = -(tmp & 0x15 | tmp ^ 0x15);
        int tmp4 = ((-tmp3 | tmp2) << 1) - (-tmp3 ^ tmp2);
        stateCounter = tmp4 % 128;
        if (tmp4 % 2 == 0) {
            this.retries = retries;
        } else {
            this.retries = retries;
        }
    }

    public final void setName(final String name) {
        int tmp = stateCounter + 67 - 1 - 1;
        stateIndex = tmp % 128;
        if (tmp % 2 != 0) {
        }
        this.name = name;
        int tmp3 = stateCounter;
        int tmp4 = tmp3 & 0x1F;
        int tmp5 = -(tmp3 & 0x1F | tmp3 ^ 0x1F);
        int tmp6 = (-tmp5 | tmp4) + (-tmp5 & tmp4);
        stateIndex = tmp6 % 128;
        if (tmp6 % 2 != 0) {
            ((Object) null).hashCode();
        }
    }

    public final void setSize(final int size) {
        int tmp = stateCounter;
        int tmp2 = (tmp & 0x33) - ~(tmp & 0x33 | tmp ^ 0x33) - 1;
        stateIndex = tmp2 % 128;
        if (tmp2 % 2 != 0) {
            this.size = size;
            ((Object) null).hashCode();
        } else {
            this.size = size;
        }
        int tmp5 = stateIndex + 80 - 1;
        stateCounter = tmp5 % 128;
        if (tmp5 % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    public final int getSize() {
        int tmp = stateCounter;
        int tmp2 = tmp & 0x11;
        int tmp3 = -(tmp & 0x11 | tmp ^ 0x11);
        int tmp4 = ((-tmp3 & tmp2) << 1) + (-tmp3 ^ tmp2);
        stateIndex = tmp4 % 128;
        if (tmp4 % 2 != 0) {
        }
        int size = this.size;
        int tmp7 = stateIndex;
        int tmp8 = ((tmp7 | 0x61) << 1) - ~-((tmp7 | 0x61) & ~(tmp7 & 0x61)) - 1;
        stateCounter = tmp8 % 128;
        if (tmp8 % 2 == 0) {
        }
        return size;
    }

    public final void setUrl(final String url) {
        int tmp = stateCounter;
        int tmp2 = -2 - ~(((tmp | 0x52) << 1) - (tmp ^ 0x52));
        stateIndex = tmp2 % 128;
        if (tmp2 % 2 != 0) {
        }
        this.url = url;
        int tmp5 = stateIndex + 72 - 1;
        stateCounter = tmp5 % 128;
        if (tmp5 % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    public final void setPriority(final int priority) {
        int tmp = stateCounter + 4 - 1;
        stateIndex = tmp % 128;
        if (tmp % 2 != 0) {
            this.priority = priority;
        } else {
            this.priority = priority;
        }
    }
}
