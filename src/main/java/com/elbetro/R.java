package com.elbetro;

public final class R {
    public static final class anim {
        public static final int bounce=0x7f040000;
        public static final int myanimation=0x7f040001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int text_size=0x7f070002;
        public static final int text_size_topic=0x7f070003;
        public static final int text_size_utama=0x7f070004;
        public static final int gk=0x7f070005;
        public static final int title=0x7f070006;
        public static final int tombol=0x7f070007;
        public static final int lebar=0x7f070008;
        public static final int panjang=0x7f070009;
        public static final int lebar_list=0x7f07000a;
        public static final int panjang_list=0x7f07000b;
        public static final int text_list=0x7f07000c;
        public static final int margin_per_tingklik=0x7f07000d;
        public static final int margin_per_suling=0x7f07000e;
        public static final int layar_utama=0x7f07000f;
        public static final int record_margin=0x7f070010;
    }
    public static final class drawable {
        public static final int bende=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int bg_menu=0x7f020002;
        public static final int calung=0x7f020003;
        public static final int cengceng_g=0x7f020004;
        public static final int cengceng_k=0x7f020005;
        public static final int dr0=0x7f020006;
        public static final int dr1=0x7f020007;
        public static final int g1=0x7f020008;
        public static final int g10=0x7f020009;
        public static final int g2=0x7f02000a;
        public static final int g3=0x7f02000b;
        public static final int g4=0x7f02000c;
        public static final int g5=0x7f02000d;
        public static final int g6=0x7f02000e;
        public static final int g7=0x7f02000f;
        public static final int g8=0x7f020010;
        public static final int g9=0x7f020011;
        public static final int giying=0x7f020012;
        public static final int gk=0x7f020013;
        public static final int gong=0x7f020014;
        public static final int hlp=0x7f020015;
        public static final int ic_launcher=0x7f020016;
        public static final int jegogan=0x7f020017;
        public static final int k0=0x7f020018;
        public static final int k1=0x7f020019;
        public static final int kajar=0x7f02001a;
        public static final int kantil=0x7f02001b;
        public static final int kemong=0x7f02001c;
        public static final int kempli=0x7f02001d;
        public static final int kempur=0x7f02001e;
        public static final int kendang_l=0x7f02001f;
        public static final int kendang_w=0x7f020020;
        public static final int kenyur=0x7f020021;
        public static final int loading=0x7f020022;
        public static final int m0=0x7f020023;
        public static final int m1=0x7f020024;
        public static final int m_bende=0x7f020025;
        public static final int m_calung=0x7f020026;
        public static final int m_cengceng_gecek=0x7f020027;
        public static final int m_cengceng_kopyak=0x7f020028;
        public static final int m_giying=0x7f020029;
        public static final int m_gong=0x7f02002a;
        public static final int m_jegogan=0x7f02002b;
        public static final int m_kajar=0x7f02002c;
        public static final int m_kantil=0x7f02002d;
        public static final int m_kemong=0x7f02002e;
        public static final int m_kempli=0x7f02002f;
        public static final int m_kempur=0x7f020030;
        public static final int m_kendang_lanang=0x7f020031;
        public static final int m_kendang_wadon=0x7f020032;
        public static final int m_kenyur=0x7f020033;
        public static final int m_pemade=0x7f020034;
        public static final int m_reyong=0x7f020035;
        public static final int m_trompong=0x7f020036;
        public static final int mdl=0x7f020037;
        public static final int pemade=0x7f020038;
        public static final int play=0x7f020039;
        public static final int rec=0x7f02003a;
        public static final int reyong=0x7f02003b;
        public static final int rumus=0x7f02003c;
        public static final int surya=0x7f02003d;
        public static final int t0=0x7f02003e;
        public static final int t1=0x7f02003f;
        public static final int trompong=0x7f020040;
        public static final int welcome=0x7f020041;
    }
    public static final class id {
        public static final int LU1=0x7f0b0000;
        public static final int gmenu=0x7f0b0001;
        public static final int btnMulai=0x7f0b0002;
        public static final int LU2=0x7f0b0003;
        public static final int btnDaftarRekaman=0x7f0b0004;
        public static final int LU3=0x7f0b0005;
        public static final int btnTentang=0x7f0b0006;
        public static final int LU4=0x7f0b0007;
        public static final int btnKeluar=0x7f0b0008;
        public static final int judul_d_rekaman=0x7f0b0009;
        public static final int d_rekam_t=0x7f0b000a;
        public static final int daftar_rekaman_l=0x7f0b000b;
        public static final int no_rekam=0x7f0b000c;
        public static final int judul_download=0x7f0b000d;
        public static final int listview=0x7f0b000e;
        public static final int gambar=0x7f0b000f;
        public static final int txt=0x7f0b0010;
        public static final int imageViewLoading=0x7f0b0011;
        public static final int menu_download=0x7f0b0012;
        public static final int menu_video=0x7f0b0013;
        public static final int menu_bantuan=0x7f0b0014;
        public static final int menu_rekaman=0x7f0b0015;
        public static final int judul_menu=0x7f0b0016;
        public static final int menu_instrumen_t=0x7f0b0017;
        public static final int grid_view=0x7f0b0018;
        public static final int judul=0x7f0b0019;
        public static final int tentang1=0x7f0b001a;
        public static final int judul1=0x7f0b001b;
        public static final int isi=0x7f0b001c;
        public static final int imageView1=0x7f0b001d;
        public static final int ScrollViewTentang=0x7f0b001e;
        public static final int SuryaPW=0x7f0b001f;
        public static final int tentangSurya1=0x7f0b0020;
        public static final int tentangSurya2=0x7f0b0021;
        public static final int tentangSurya3=0x7f0b0022;
        public static final int kredit=0x7f0b0023;
        public static final int kredit1=0x7f0b0024;
        public static final int kredit2=0x7f0b0025;
        public static final int kredit3=0x7f0b0026;
        public static final int Tut_judul=0x7f0b0027;
        public static final int p1=0x7f0b0028;
        public static final int g1=0x7f0b0029;
        public static final int p2=0x7f0b002a;
        public static final int p3=0x7f0b002b;
        public static final int p4=0x7f0b002c;
        public static final int p5=0x7f0b002d;
        public static final int p6=0x7f0b002e;
        public static final int p7=0x7f0b002f;
        public static final int p8=0x7f0b0030;
        public static final int g2=0x7f0b0031;
        public static final int g3=0x7f0b0032;
        public static final int p9=0x7f0b0033;
        public static final int p10=0x7f0b0034;
        public static final int p11=0x7f0b0035;
        public static final int g4=0x7f0b0036;
        public static final int p12=0x7f0b0037;
        public static final int p13=0x7f0b0038;
        public static final int g5=0x7f0b0039;
        public static final int p14=0x7f0b003a;
        public static final int g6=0x7f0b003b;
        public static final int p15=0x7f0b003c;
        public static final int p16=0x7f0b003d;
        public static final int p17=0x7f0b003e;
        public static final int g8=0x7f0b003f;
        public static final int p18=0x7f0b0040;
        public static final int g9=0x7f0b0041;
        public static final int p19=0x7f0b0042;
        public static final int g10=0x7f0b0043;
        public static final int BtnDone=0x7f0b0044;
        public static final int tampilVideo=0x7f0b0045;
        public static final int action_settings=0x7f0b0046;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int daftar_rekaman=0x7f030001;
        public static final int dm=0x7f030002;
        public static final int isi_list=0x7f030003;
        public static final int loading=0x7f030004;
        public static final int menu=0x7f030005;
        public static final int menu_instrumen=0x7f030006;
        public static final int tentang=0x7f030007;
        public static final int tutorial=0x7f030008;
        public static final int videoplayer=0x7f030009;
        public static final int welcome=0x7f03000a;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class raw {
        public static final int gong=0x7f060000;
        public static final int welcome=0x7f060001;
    }
    public static final class string {
        public static final int action_settings=0x7f080001;
        public static final int app_name=0x7f080000;
        public static final int all_av=0x7f080002;
        public static final int all_rec=0x7f080003;
        public static final int unduhan=0x7f080004;
        public static final int rekaman=0x7f080005;
        public static final int video=0x7f080006;
        public static final int tutorial=0x7f080007;
        public static final int namaku=0x7f080008;
        public static final int namaku_lanjut=0x7f080009;
        public static final int informasi=0x7f08000a;
        public static final int judul_rekaman=0x7f08000b;
        public static final int judul_download=0x7f08000c;
        public static final int judul_tentang=0x7f08000d;
        public static final int judul_instrumen=0x7f08000e;
        public static final int tut_judul=0x7f08000f;
        public static final int satu=0x7f080010;
        public static final int ket_gambar1=0x7f080011;
        public static final int ket_gambar2=0x7f080012;
        public static final int ket_gambar3=0x7f080013;
        public static final int ket_gambar4=0x7f080014;
        public static final int ket_gambar5=0x7f080015;
        public static final int dua=0x7f080016;
        public static final int ket1=0x7f080017;
        public static final int ket2=0x7f080018;
        public static final int tiga=0x7f080019;
        public static final int ket3=0x7f08001a;
        public static final int empat=0x7f08001b;
        public static final int ket4=0x7f08001c;
        public static final int ket5=0x7f08001d;
        public static final int ket6=0x7f08001e;
        public static final int ket7=0x7f08001f;
        public static final int ket8=0x7f080020;
        public static final int ket9=0x7f080021;
        public static final int credit=0x7f080022;
        public static final int credit1=0x7f080023;
        public static final int credit2=0x7f080024;
        public static final int credit3=0x7f080025;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int noAnimTheme=0x7f090002;
    }
    public static final class xml {
        public static final int mu_daftar_rekaman=0x7f050000;
        public static final int mu_keluar=0x7f050001;
        public static final int mu_mulai=0x7f050002;
        public static final int mu_tentang=0x7f050003;
    }
}
