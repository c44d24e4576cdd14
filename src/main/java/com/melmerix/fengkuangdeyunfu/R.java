package com.melmerix.fengkuangdeyunfu;

public final class R {
    public static final class attr {
    }
    public static final class id {
        public static final int adsRl=0x7f070000;
        public static final int xprom_layout=0x7f070001;
        public static final int close=0x7f070002;
        public static final int image0=0x7f070003;
        public static final int image1=0x7f070004;
        public static final int image2=0x7f070005;
        public static final int image3=0x7f070006;
        public static final int image4=0x7f070007;
        public static final int image5=0x7f070008;
        public static final int image6=0x7f070009;
        public static final int image7=0x7f07000a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
    public static final class string {
        public static final int app_id=0x7f050000;
        public static final int app_name=0x7f050001;
        public static final int managed_id=0x7f050002;
        public static final int managed_version=0x7f050003;
        public static final int banner_enabled=0x7f050004;
        public static final int banner_pos=0x7f050005;
        public static final int swf_w=0x7f050006;
        public static final int swf_h=0x7f050007;
        public static final int aspect=0x7f050008;
        public static final int scaleMode=0x7f050009;
        public static final int mi_id=0x7f05000a;
        public static final int platformBaidu=0x7f05000b;
        public static final int platformMi=0x7f05000c;
        public static final int from4399=0x7f05000d;
        public static final int local_prom1=0x7f05000e;
        public static final int local_prom2=0x7f05000f;
        public static final int local_prom3=0x7f050010;
        public static final int local_prom4=0x7f050011;
        public static final int local_prom5=0x7f050012;
        public static final int local_prom6=0x7f050013;
        public static final int local_prom7=0x7f050014;
        public static final int local_prom8=0x7f050015;
        public static final int ad_count=0x7f050016;
        public static final int min=0x7f050017;
        public static final int max=0x7f050018;
        public static final int sign=0x7f050019;
        public static final int platform=0x7f05001a;
        public static final int more_url=0x7f05001b;
    }
    public static final class drawable {
        public static final int close=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int local_prom=0x7f020002;
        public static final int modal=0x7f020003;
        public static final int splash=0x7f020004;
        public static final int splash_158=0x7f020005;
        public static final int splash_cooking=0x7f020006;
        public static final int splash_old=0x7f020007;
        public static final int xprom=0x7f020008;
    }
    public static final class layout {
        public static final int presplash=0x7f030000;
        public static final int somebuttons=0x7f030001;
        public static final int splash=0x7f030002;
        public static final int xprom=0x7f030003;
    }
    public static final class integer {
        public static final int aspect=0x7f040000;
    }
}
