package app.resources;

public abstract class Drawables {
    public static int resUA = 2131230925;
    public static int resUA0 = 2131230986;
    public static int resUA1 = 2131231057;

    public static int resUB = 2131230926;
    public static int resUB0 = 2131230987;
    public static int resUB1 = 2131231058;

    public static int resUC = 2131230927;
    public static int resUC0 = 2131230989;
    public static int resUC1 = 2131231059;

    public static int resUD = 2131230928;
    public static int resUD0 = 2131230990;
    public static int resUD1 = 2131231060;

    public static int resUE = 2131230929;
    public static int resUE0 = 2131230991;
    public static int resUE1 = 2131231061;

    public static int resUF = 2131230930;
    public static int resUF0 = 2131230992;
    public static int resUF1 = 2131231062;

    public static int resUG = 2131230931;
    public static int resUG0 = 2131230993;
    public static int resUG1 = 2131231063;

    public static int resUH = 2131230932;
    public static int resUH0 = 2131230994;
    public static int resUH1 = 2131231064;

    public static int resUI = 2131230933;
    public static int resUI0 = 2131230995;
    public static int resUI1 = 2131231069;

    public static int resUJ = 2131230934;
    public static int resUJ0 = 2131230996;
    public static int resUJ1 = 2131231070;

    public static int resUK = 2131230935;
    public static int resUK0 = 2131230997;
    public static int resUK1 = 2131231071;

    public static int resUL = 2131230936;
    public static int resUL0 = 2131230998;
    public static int resUL1 = 2131231073;

    public static int resUM = 2131230937;
    public static int resUM0 = 2131230999;
    public static int resUM1 = 2131231074;

    public static int resUN = 2131230938;
    public static int resUN0 = 2131231000;
    public static int resUN1 = 2131231075;

    public static int resUO = 2131230939;
    public static int resUO0 = 2131231001;
    public static int resUO1 = 2131231076;

    public static int resUP = 2131230940;
    public static int resUP0 = 2131231002;
    public static int resUP1 = 2131231077;

    public static int resUQ = 2131230941;
    public static int resUQ0 = 2131231003;
    public static int resUQ1 = 2131231079;

    public static int resUR = 2131230942;
    public static int resUR0 = 2131231004;
    public static int resUR1 = 2131231081;

    public static int resUS = 2131230943;
    public static int resUS0 = 2131231005;
    public static int resUS1 = 2131231083;

    public static int resUT = 2131230944;
    public static int resUT0 = 2131231006;
    public static int resUT1 = 2131231084;

    public static int resUU = 2131230945;
    public static int resUU0 = 2131231007;
    public static int resUU1 = 2131231085;

    public static int resUV = 2131230946;
    public static int resUV0 = 2131231008;
    public static int resUV1 = 2131231087;

    public static int resUW = 2131230947;
    public static int resUW0 = 2131231010;
    public static int resUW1 = 2131231088;

    public static int resUX = 2131230948;
    public static int resUX0 = 2131231011;
    public static int resUX1 = 2131231090;

    public static int resUY = 2131230949;
    public static int resUY0 = 2131231012;
    public static int resUY1 = 2131231091;

    public static int resUZ = 2131230950;
    public static int resUZ0 = 2131231013;
    public static int resUZ1 = 2131231092;

    public static int resLa = 2131230826;
    public static int resLa0 = 2131230951;
    public static int resLa1 = 2131231014;
    public static int resLa2 = 2131231093;

    public static int resLb = 2131230827;
    public static int resLb0 = 2131230952;
    public static int resLb1 = 2131231015;
    public static int resLb2 = 2131231094;

    public static int resLc = 2131230828;
    public static int resLc0 = 2131230953;
    public static int resLc1 = 2131231016;
    public static int resLc2 = 2131231095;

    public static int resLd = 2131230829;
    public static int resLd0 = 2131230954;
    public static int resLd1 = 2131231020;
    public static int resLd2 = 2131231096;

    public static int resLe = 2131230831;
    public static int resLe0 = 2131230955;
    public static int resLe1 = 2131231021;
    public static int resLe2 = 2131231097;

    public static int resLf = 2131230839;
    public static int resLf0 = 2131230956;
    public static int resLf1 = 2131231023;
    public static int resLf2 = 2131231098;

    public static int resLg = 2131230840;
    public static int resLg0 = 2131230957;
    public static int resLg1 = 2131231024;
    public static int resLg2 = 2131231117;

    public static int resLh = 2131230845;
    public static int resLh0 = 2131230958;
    public static int resLh1 = 2131231025;
    public static int resLh2 = 2131231118;

    public static int resLi = 2131230848;
    public static int resLi0 = 2131230959;
    public static int resLi1 = 2131231026;
    public static int resLi2 = 2131231129;

    public static int resLj = 2131230866;
    public static int resLj0 = 2131230960;
    public static int resLj1 = 2131231027;
    public static int resLj2 = 2131231130;

    public static int resLk = 2131230867;
    public static int resLk0 = 2131230961;
    public static int resLk1 = 2131231031;
    public static int resLk2 = 2131231131;

    public static int resLl = 2131230869;
    public static int resLl0 = 2131230962;
    public static int resLl1 = 2131231032;
    public static int resLl2 = 2131231146;

    public static int resLm = 2131230892;
    public static int resLm0 = 2131230963;
    public static int resLm1 = 2131231033;
    public static int resLm2 = 2131231147;

    public static int resLn = 2131230902;
    public static int resLn0 = 2131230964;
    public static int resLn1 = 2131231035;
    public static int resLn2 = 2131231149;

    public static int resLo = 2131230904;
    public static int resLo0 = 2131230965;
    public static int resLo1 = 2131231042;
    public static int resLo2 = 2131231161;

    public static int resLp = 2131230906;
    public static int resLp0 = 2131230966;
    public static int resLp1 = 2131231044;
    public static int resLp2 = 2131231164;

    public static int resLq = 2131230907;
    public static int resLq0 = 2131230967;
    public static int resLq1 = 2131231045;
    public static int resLq2 = 2131231165;

    public static int resLr = 2131230908;
    public static int resLr0 = 2131230968;
    public static int resLr1 = 2131231046;
    public static int resLr2 = 2131231166;

    public static int resLs = 2131230912;
    public static int resLs0 = 2131230969;
    public static int resLs1 = 2131231047;
    public static int resLs2 = 2131231167;

    public static int resLt = 2131230918;
    public static int resLt0 = 2131230977;
    public static int resLt1 = 2131231048;
    public static int resLt2 = 2131231209;

    public static int resLu = 2131230919;
    public static int resLu0 = 2131230978;
    public static int resLu1 = 2131231049;

    public static int resLv = 2131230920;
    public static int resLv0 = 2131230979;
    public static int resLv1 = 2131231050;

    public static int resLw = 2131230921;
    public static int resLw0 = 2131230981;
    public static int resLw1 = 2131231052;

    public static int resLx = 2131230922;
    public static int resLx0 = 2131230982;
    public static int resLx1 = 2131231054;

    public static int resLy = 2131230923;
    public static int resLy0 = 2131230984;
    public static int resLy1 = 2131231055;

    public static int resLz = 2131230924;
    public static int resLz0 = 2131230985;
    public static int resLz1 = 2131231056;

}
