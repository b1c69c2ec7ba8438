/*
 * Holds a flat table of named integer identifiers. Most are one entry per country or territory
 * plus a matching _hint entry, and a few are general entries such as search, select_country,
 * invalid_number and unknown. There is no logic here: callers read the public static fields
 * directly by name. Every value is distinct, and the values rise in the same order as the field
 * names, which are sorted character by character with the underscore ranking before letters.
 * Because the fields are not final, any code can reassign one, and every later reader then sees
 * the new number.
 */
package app.codes;

/**
 * The class has only static int fields and no methods, so there is no lookup by country code and
 * no reverse lookup from a number. Code that needs either must build its own map, which will not
 * collide because no two fields share a value. These fields are not constant variables in the
 * language sense. Other classes read them at run time instead of inlining them, and they cannot be
 * case labels in a switch statement. Java does not promise that reflection returns fields in
 * declaration order, so sort by value if order matters.
 */
public final class CountryStringIds {
    /**
     * Smallest value in the table, so any range check over these identifiers starts here. Its
     * _hint neighbour is exactly one higher (2132017297 + 1 = 2132017298), and most pairs follow
     * that pattern. The congo, guinea, somalia, tajikistan, ukraine and wallis_and_futuna pairs
     * below do not, so never derive a hint's value by adding one to its entry's value.
     */
    public static int afghanistan = 2132017297;
    public static int afghanistan_hint = 2132017298;
    /**
     * Values are not contiguous: no field here holds 2132017299, so this one is 2132017300 even
     * though it is only the third field. An array indexed by value minus 2132017297 would put this
     * entry at slot 3, not 2, and would have to be sized to cover every gap.
     */
    public static int aland_islands = 2132017300;
    public static int aland_islands_hint = 2132017301;
    public static int albania = 2132017302;
    public static int albania_hint = 2132017303;
    public static int algeria = 2132017304;
    public static int algeria_hint = 2132017305;
    public static int american_samoa = 2132017306;
    public static int american_samoa_hint = 2132017307;
    /**
     * Two separate entries exist, andora at 2132017308 and andorra at 2132017309, and only andorra
     * is followed by a _hint field (2132017310). Code that picks a field by building its name must
     * use the exact spelling it wants, since the two give different numbers and only one of them
     * has a hint.
     */
    public static int andora = 2132017308;
    public static int andorra = 2132017309;
    public static int andorra_hint = 2132017310;
    public static int angola = 2132017312;
    public static int angola_hint = 2132017313;
    public static int anguilla = 2132017314;
    public static int anguilla_hint = 2132017315;
    public static int antarctica = 2132017316;
    public static int antarctica_hint = 2132017317;
    public static int antigua_and_barbuda = 2132017318;
    public static int antigua_and_barbuda_hint = 2132017319;
    /**
     * The jump from 2132017319 to 2132017324 shows that alphabetically adjacent entries can be
     * several apart. Compare values only for equality or order, never expecting a fixed step.
     */
    public static int argentina = 2132017324;
    public static int argentina_hint = 2132017325;
    public static int armenia = 2132017326;
    public static int armenia_hint = 2132017327;
    public static int aruba = 2132017328;
    public static int aruba_hint = 2132017329;
    public static int australia = 2132017334;
    public static int australia_hint = 2132017335;
    public static int austria = 2132017336;
    public static int austria_hint = 2132017337;
    public static int azerbaijan = 2132017339;
    public static int azerbaijan_hint = 2132017340;
    public static int bahamas = 2132017342;
    public static int bahamas_hint = 2132017343;
    public static int bahrain = 2132017344;
    public static int bahrain_hint = 2132017345;
    public static int bangladesh = 2132017346;
    public static int bangladesh_hint = 2132017347;
    public static int barbados = 2132017349;
    public static int barbados_hint = 2132017350;
    public static int belarus = 2132017369;
    public static int belarus_hint = 2132017370;
    public static int belgium = 2132017371;
    public static int belgium_hint = 2132017372;
    public static int belize = 2132017373;
    public static int belize_hint = 2132017374;
    public static int benin = 2132017375;
    public static int benin_hint = 2132017376;
    public static int bermuda = 2132017377;
    public static int bermuda_hint = 2132017378;
    public static int bhutan = 2132017379;
    public static int bhutan_hint = 2132017380;
    public static int bolivia = 2132017390;
    public static int bolivia_hint = 2132017391;
    public static int bosnia = 2132017404;
    public static int bosnia_hint = 2132017405;
    public static int botswana = 2132017406;
    public static int botswana_hint = 2132017407;
    public static int brazil = 2132017481;
    public static int brazil_hint = 2132017482;
    /**
     * Has no matching _hint field, unlike its neighbours, and the next field, brunei_darussalam,
     * is 2132017484, just one higher. Code that looks up name + "_hint" by reflection must handle
     * the missing case. The same holds for gibraltar, holy_see, iceland, isle_of_man, kiribati,
     * liechtenstein, nicaragua, pitcairn and virgin_island_us.
     */
    public static int british_indian_ocean = 2132017483;
    public static int brunei_darussalam = 2132017484;
    public static int brunei_darussalam_hint = 2132017485;
    public static int bulgaria = 2132017491;
    public static int bulgaria_hint = 2132017492;
    public static int burkina_faso = 2132017493;
    public static int burkina_faso_hint = 2132017494;
    public static int burundi = 2132017495;
    public static int burundi_hint = 2132017496;
    public static int cambodia = 2132017528;
    public static int cambodia_hint = 2132017529;
    public static int cameroon = 2132017530;
    public static int cameroon_hint = 2132017531;
    public static int canada = 2132017532;
    public static int canada_hint = 2132017533;
    public static int cape_verde = 2132017535;
    public static int cape_verde_hint = 2132017536;
    public static int cayman_islands = 2132017540;
    public static int cayman_islands_hint = 2132017541;
    public static int central_african = 2132017542;
    public static int central_african_hint = 2132017543;
    public static int chad = 2132017544;
    public static int chad_hint = 2132017545;
    public static int chile = 2132017552;
    public static int chile_hint = 2132017553;
    public static int china = 2132017554;
    public static int china_hint = 2132017555;
    public static int christmas_island = 2132017556;
    public static int christmas_island_hint = 2132017557;
    public static int cocos = 2132017566;
    public static int cocos_hint = 2132017567;
    public static int colombia = 2132017568;
    public static int colombia_hint = 2132017569;
    public static int comoros = 2132017589;
    public static int comoros_hint = 2132017590;
    /**
     * Because congo_democratic and congo_democratic_hint sort between congo and congo_hint, this
     * entry's hint is 2132017595, three above this 2132017592 rather than one.
     */
    public static int congo = 2132017592;
    public static int congo_democratic = 2132017593;
    public static int congo_democratic_hint = 2132017594;
    public static int congo_hint = 2132017595;
    /**
     * The step from congo_hint at 2132017595 to this 2132017694 is 99, so none of the numbers in
     * between belongs to a field of this class.
     */
    public static int cook_islands = 2132017694;
    public static int cook_islands_hint = 2132017695;
    public static int costa_rica = 2132017698;
    public static int costa_rica_hint = 2132017699;
    public static int cote_dlvoire = 2132017700;
    public static int cote_dlvoire_hint = 2132017701;
    public static int croatia = 2132017706;
    public static int croatia_hint = 2132017707;
    public static int cuba = 2132017714;
    public static int cuba_hint = 2132017715;
    public static int curacao = 2132017716;
    public static int curacao_hint = 2132017717;
    public static int cyprus = 2132017750;
    public static int cyprus_hint = 2132017751;
    public static int czech_republic = 2132017752;
    public static int czech_republic_hint = 2132017753;
    public static int denmark = 2132017780;
    public static int denmark_hint = 2132017781;
    public static int djibouti = 2132017792;
    public static int djibouti_hint = 2132017793;
    public static int dominica = 2132017794;
    public static int dominica_hint = 2132017795;
    public static int dominician_republic = 2132017796;
    public static int dominician_republic_hint = 2132017797;
    public static int ecuador = 2132017800;
    public static int ecuador_hint = 2132017801;
    public static int egypt = 2132017803;
    public static int egypt_hint = 2132017804;
    public static int el_salvador = 2132017805;
    public static int el_salvador_hint = 2132017806;
    public static int equatorial_guinea = 2132017813;
    public static int equatorial_guinea_hint = 2132017814;
    public static int eritrea = 2132017815;
    public static int eritrea_hint = 2132017816;
    public static int estonia = 2132017835;
    public static int estonia_hint = 2132017836;
    public static int ethiopia = 2132017837;
    public static int ethiopia_hint = 2132017838;
    public static int falkland_islands = 2132017869;
    public static int falkland_islands_hint = 2132017870;
    public static int faroe_islands = 2132017874;
    public static int faroe_islands_hint = 2132017875;
    public static int fiji = 2132017890;
    public static int fiji_hint = 2132017891;
    public static int finland = 2132017902;
    public static int finland_hint = 2132017903;
    public static int france = 2132017923;
    public static int france_hint = 2132017924;
    public static int french_guyana = 2132017926;
    public static int french_guyana_hint = 2132017927;
    public static int french_polynesia = 2132017928;
    public static int french_polynesia_hint = 2132017929;
    public static int gabon = 2132017932;
    public static int gabon_hint = 2132017933;
    public static int gambia = 2132017934;
    public static int gambia_hint = 2132017935;
    public static int georgia = 2132017937;
    public static int georgia_hint = 2132017938;
    public static int germany = 2132017939;
    public static int germany_hint = 2132017940;
    public static int ghana = 2132017942;
    public static int ghana_hint = 2132017943;
    /**
     * Has no _hint field. The next value in the table is greece at 2132017951, seven higher, so
     * the numbers in between belong to no field here.
     */
    public static int gibraltar = 2132017944;
    public static int greece = 2132017951;
    public static int greece_hint = 2132017952;
    public static int greenland = 2132017953;
    public static int greenland_hint = 2132017954;
    public static int grenada = 2132017955;
    public static int grenada_hint = 2132017956;
    public static int guadeloupe = 2132017957;
    public static int guadeloupe_hint = 2132017958;
    public static int guam = 2132017959;
    public static int guam_hint = 2132017960;
    public static int guatemala = 2132017961;
    public static int guatemala_hint = 2132017962;
    public static int guernsey = 2132017963;
    public static int guernsey_hint = 2132017964;
    /**
     * As with congo, guinea_bissau and its hint sort in between, so guinea_hint is 2132017969,
     * three above this 2132017966.
     */
    public static int guinea = 2132017966;
    public static int guinea_bissau = 2132017967;
    public static int guinea_bissau_hint = 2132017968;
    public static int guinea_hint = 2132017969;
    public static int guyana = 2132017970;
    public static int guyana_hint = 2132017971;
    public static int haiti = 2132017972;
    public static int haiti_hint = 2132017973;
    public static int holy_see = 2132017981;
    public static int honduras = 2132017999;
    public static int honduras_hint = 2132018000;
    public static int hong_kong = 2132018001;
    public static int hong_kong_hint = 2132018002;
    public static int hungary = 2132018031;
    public static int hungary_hint = 2132018032;
    public static int iceland = 2132018039;
    public static int india = 2132018050;
    public static int india_hint = 2132018051;
    public static int indonesia = 2132018052;
    public static int indonesia_hint = 2132018053;
    /**
     * Not a country entry; it sits among the countries only because of where its name falls in the
     * sort. A loop that gathers every field as a country would also pick up this one, plus search,
     * search_text, select_country and unknown, so such a loop has to skip them by name.
     */
    public static int invalid_number = 2132018062;
    public static int iran = 2132018067;
    public static int iran_hint = 2132018068;
    public static int iraq = 2132018069;
    public static int iraq_hint = 2132018070;
    public static int ireland = 2132018071;
    public static int ireland_hint = 2132018072;
    public static int isle_of_man = 2132018073;
    public static int israil = 2132018074;
    public static int israil_hint = 2132018075;
    public static int italia = 2132018076;
    public static int italia_hint = 2132018077;
    public static int jamaica = 2132018079;
    public static int jamaica_hint = 2132018080;
    public static int japan = 2132018081;
    public static int japan_hint = 2132018082;
    public static int jersey = 2132018083;
    public static int jersey_hint = 2132018084;
    public static int jordan = 2132018085;
    public static int jordan_hint = 2132018086;
    public static int kazakhstan = 2132018087;
    public static int kazakhstan_hint = 2132018088;
    public static int kenya = 2132018089;
    public static int kenya_hint = 2132018090;
    public static int kiribati = 2132018091;
    public static int kosovo = 2132018094;
    public static int kosovo_hint = 2132018095;
    public static int kuwait = 2132018096;
    public static int kuwait_hint = 2132018097;
    public static int kyrgyzstan = 2132018098;
    public static int kyrgyzstan_hint = 2132018099;
    public static int laos = 2132018100;
    public static int laos_hint = 2132018101;
    public static int latvia = 2132018102;
    public static int latvia_hint = 2132018103;
    public static int lebanon = 2132018104;
    public static int lebanon_hint = 2132018105;
    public static int lesotho = 2132018106;
    public static int lesotho_hint = 2132018107;
    public static int liberia = 2132018109;
    public static int liberia_hint = 2132018110;
    public static int libya = 2132018120;
    public static int libya_hint = 2132018121;
    public static int liechtenstein = 2132018122;
    public static int lithuania = 2132018124;
    public static int lithuania_hint = 2132018125;
    public static int luxembourg = 2132018136;
    public static int luxembourg_hint = 2132018137;
    public static int macau = 2132018209;
    public static int macau_hint = 2132018210;
    public static int madagascar = 2132018211;
    public static int madagascar_hint = 2132018212;
    public static int malawi = 2132018214;
    public static int malawi_hint = 2132018215;
    public static int malaysia = 2132018216;
    public static int malaysia_hint = 2132018217;
    public static int maldives = 2132018218;
    public static int maldives_hint = 2132018219;
    public static int mali = 2132018220;
    public static int mali_hint = 2132018221;
    public static int malta = 2132018222;
    public static int malta_hint = 2132018223;
    public static int marocco = 2132018229;
    public static int marocco_hint = 2132018230;
    public static int marshall_islands = 2132018231;
    public static int marshall_islands_hint = 2132018232;
    public static int martinique = 2132018233;
    public static int martinique_hint = 2132018234;
    public static int mauriatana = 2132018257;
    public static int mauriatana_hint = 2132018258;
    public static int mauritius = 2132018259;
    public static int mauritius_hint = 2132018260;
    public static int mayotte = 2132018262;
    public static int mayotte_hint = 2132018263;
    public static int mexico = 2132018264;
    public static int mexico_hint = 2132018265;
    public static int micro = 2132018266;
    public static int micro_hint = 2132018267;
    public static int moldova = 2132018272;
    public static int moldova_hint = 2132018273;
    public static int monaco = 2132018274;
    public static int monaco_hint = 2132018275;
    public static int mongolia = 2132018276;
    public static int mongolia_hint = 2132018277;
    public static int montenegro = 2132018278;
    public static int montenegro_hint = 2132018279;
    public static int montserrat = 2132018280;
    public static int montserrat_hint = 2132018281;
    public static int mozambique = 2132018285;
    public static int mozambique_hint = 2132018286;
    public static int myanmar = 2132018359;
    public static int myanmar_hint = 2132018360;
    public static int namibia = 2132018362;
    public static int namibia_hint = 2132018363;
    public static int nauru = 2132018364;
    public static int nauru_hint = 2132018365;
    public static int nepal = 2132018369;
    public static int nepal_hint = 2132018370;
    public static int netherlands = 2132018371;
    public static int netherlands_hint = 2132018372;
    public static int new_caledonia = 2132018388;
    public static int new_caledonia_hint = 2132018389;
    public static int new_zealand = 2132018392;
    public static int new_zealand_hint = 2132018393;
    public static int nicaragua = 2132018395;
    public static int niger = 2132018396;
    public static int niger_hint = 2132018397;
    public static int nigeria = 2132018398;
    public static int nigeria_hint = 2132018399;
    public static int niue = 2132018400;
    public static int niue_hint = 2132018401;
    public static int norfolk = 2132018415;
    public static int norfolk_hint = 2132018416;
    public static int north_korea = 2132018417;
    public static int north_korea_hint = 2132018418;
    public static int north_macedonia = 2132018419;
    public static int north_macedonia_hint = 2132018420;
    public static int northern_mariana = 2132018421;
    public static int northern_mariana_hint = 2132018422;
    public static int norway = 2132018423;
    public static int norway_hint = 2132018424;
    public static int oman = 2132018458;
    public static int oman_hint = 2132018459;
    public static int pakistan = 2132018501;
    public static int pakistan_hint = 2132018502;
    public static int palau = 2132018503;
    public static int palau_hint = 2132018504;
    public static int panama = 2132018505;
    public static int panama_hint = 2132018506;
    public static int papua_new_guinea = 2132018507;
    public static int papua_new_guinea_hint = 2132018508;
    public static int paraguay = 2132018509;
    public static int paraguay_hint = 2132018510;
    public static int peru = 2132018547;
    public static int peru_hint = 2132018548;
    public static int philippines = 2132018549;
    /**
     * Its name is not philippines + "_hint", so a lookup that appends the suffix to philippines
     * finds nothing. Its value, 2132018550, is still one above philippines at 2132018549.
     */
    public static int philippinies_hint = 2132018550;
    public static int pitcairn = 2132018557;
    public static int poland = 2132018592;
    public static int poland_hint = 2132018593;
    public static int portugal = 2132018599;
    public static int portugal_hint = 2132018600;
    public static int puerto_rico = 2132018631;
    public static int puerto_rico_hint = 2132018632;
    public static int qatar = 2132018633;
    public static int qatar_hint = 2132018634;
    public static int reunion = 2132018679;
    public static int reunion_hint = 2132018680;
    public static int romania = 2132018688;
    public static int romania_hint = 2132018689;
    public static int russia = 2132018690;
    public static int russia_hint = 2132018691;
    public static int rwanda = 2132018692;
    public static int rwanda_hint = 2132018693;
    public static int saint_barhelemy = 2132018694;
    public static int saint_barhelemy_hint = 2132018695;
    public static int saint_helena = 2132018696;
    public static int saint_helena_hint = 2132018697;
    public static int saint_kitts = 2132018698;
    public static int saint_kitts_hint = 2132018699;
    public static int saint_lucia = 2132018700;
    public static int saint_lucia_hint = 2132018701;
    public static int saint_martin = 2132018702;
    public static int saint_martin_hint = 2132018703;
    public static int saint_pierre = 2132018704;
    public static int saint_pierre_hint = 2132018705;
    public static int saint_vincent = 2132018706;
    public static int saint_vincent_hint = 2132018707;
    public static int samoa = 2132018708;
    public static int samoa_hint = 2132018709;
    public static int san_marino = 2132018710;
    public static int san_marino_hint = 2132018711;
    public static int sao_tome = 2132018712;
    public static int sao_tome_hint = 2132018713;
    public static int saudi_arabia = 2132018714;
    public static int saudi_arabia_hint = 2132018715;
    /**
     * search (2132018718), search_text (2132018727) and select_country (2132018736) are general
     * entries nine apart from each other, and none has a _hint field.
     */
    public static int search = 2132018718;
    public static int search_text = 2132018727;
    public static int select_country = 2132018736;
    public static int senegal = 2132018760;
    public static int senegal_hint = 2132018761;
    public static int serbia = 2132018763;
    public static int serbia_hint = 2132018764;
    public static int seychelles = 2132018772;
    public static int seychelles_hint = 2132018773;
    public static int sierra_leone = 2132018788;
    public static int sierra_leone_hint = 2132018789;
    public static int singapore = 2132018796;
    public static int singapore_hint = 2132018797;
    public static int sint_maarten = 2132018798;
    public static int sint_maarten_hint = 2132018799;
    public static int siri_lanka = 2132018800;
    public static int siri_lanka_hint = 2132018801;
    public static int slovakia = 2132018802;
    public static int slovakia_hint = 2132018803;
    public static int slovenia = 2132018804;
    public static int slovenia_hint = 2132018805;
    public static int solomon_islands = 2132018806;
    public static int solomon_islands_hint = 2132018807;
    /**
     * Sorts before somalia because the underscore ranks below the letter a. Its value 2132018808
     * is therefore one below somalia at 2132018809, the reverse of the usual order where the hint
     * comes one after its entry.
     */
    public static int somali_hint = 2132018808;
    public static int somalia = 2132018809;
    public static int south_africa = 2132018818;
    public static int south_africa_hint = 2132018819;
    public static int south_korea = 2132018820;
    public static int south_korea_hint = 2132018821;
    public static int south_sudan = 2132018822;
    public static int south_sudan_hint = 2132018823;
    public static int spain = 2132018824;
    public static int spain_hint = 2132018825;
    public static int state_of_palestine = 2132018829;
    public static int state_of_palestine_hint = 2132018830;
    public static int sudan = 2132018895;
    public static int sudan_hint = 2132018896;
    public static int suriname = 2132018902;
    public static int suriname_hint = 2132018903;
    public static int swaziland = 2132018904;
    public static int swaziland_hint = 2132018905;
    public static int sweden = 2132018906;
    public static int sweden_hint = 2132018907;
    public static int switzerland = 2132018909;
    public static int switzerland_hint = 2132018910;
    public static int syrian = 2132018911;
    public static int syrian_hint = 2132018912;
    /**
     * Its name sorts ahead of taiwan, so it holds 2132018915 while tajikistan holds 2132018918,
     * three higher. Pairing by adjacency or by value plus one would match the wrong entries here.
     */
    public static int taijikistan_hint = 2132018915;
    public static int taiwan = 2132018916;
    public static int taiwan_hint = 2132018917;
    public static int tajikistan = 2132018918;
    /**
     * The next field, tazmania_hint at 2132018920, is one above this 2132018919. Its name does not
     * start with tanzania, so pairing by name prefix misses it.
     */
    public static int tanzania = 2132018919;
    public static int tazmania_hint = 2132018920;
    public static int thailand = 2132018922;
    public static int thailand_hint = 2132018923;
    public static int timor_leste = 2132018924;
    public static int timor_leste_hint = 2132018925;
    public static int togo = 2132018935;
    public static int togo_hint = 2132018936;
    public static int tokelau = 2132018937;
    public static int tokelau_hint = 2132018938;
    public static int tonga = 2132018940;
    public static int tonga_hint = 2132018941;
    public static int trinidad_and_tobago = 2132018949;
    public static int trinidad_and_tobago_hint = 2132018950;
    public static int tunisia = 2132018951;
    public static int tunisia_hint = 2132018952;
    public static int turkey = 2132018953;
    public static int turkey_hint = 2132018954;
    public static int turkmenistan = 2132018955;
    public static int turkmenistan_hint = 2132018956;
    public static int turks_and_caicos = 2132018957;
    public static int turks_and_caicos_hint = 2132018958;
    public static int tuvalu = 2132018959;
    public static int tuvalu_hint = 2132018960;
    public static int uganda = 2132018961;
    public static int uganda_hint = 2132018962;
    /**
     * Holds 2132018963, one below ukraine at 2132018964, because its name sorts first. Like
     * somali_hint, it breaks the pattern where the hint follows its entry.
     */
    public static int ukraina_hint = 2132018963;
    public static int ukraine = 2132018964;
    public static int united_arab_emirates = 2132018971;
    public static int united_arab_emirates_hint = 2132018972;
    public static int united_kingdom = 2132018973;
    public static int united_kingdom_hint = 2132018974;
    public static int united_states_america = 2132018975;
    public static int united_states_america_hint = 2132018976;
    /**
     * General entry, not a country. At 2132018977 it is followed by a jump of 54 to uruguay at
     * 2132019031.
     */
    public static int unknown = 2132018977;
    public static int uruguay = 2132019031;
    public static int uruguay_hint = 2132019032;
    public static int uzbekistan = 2132019033;
    public static int uzbekistan_hint = 2132019034;
    public static int vanuatu = 2132019042;
    public static int vanuatu_hint = 2132019043;
    public static int venezuela = 2132019044;
    public static int venezuela_hint = 2132019045;
    public static int vietnam = 2132019054;
    public static int vietnam_hint = 2132019055;
    /**
     * Has no _hint field. The _hint at 2132019061 follows virgin_islands at 2132019060, so pairing
     * this entry with it by position or by a similar name would attach the wrong hint.
     */
    public static int virgin_island_us = 2132019059;
    public static int virgin_islands = 2132019060;
    public static int virgin_islands_hint = 2132019061;
    /**
     * Sits at 2132019090, one below wallis_and_futuna at 2132019091. Its name differs from that
     * entry's in more than the suffix, so neither appending _hint nor adding one to the entry's
     * value finds it.
     */
    public static int walli_and_fatuna_hint = 2132019090;
    public static int wallis_and_futuna = 2132019091;
    public static int yemen = 2132019112;
    public static int yemen_hint = 2132019113;
    public static int zambia = 2132019116;
    public static int zambia_hint = 2132019117;
    public static int zimbabwe = 2132019118;
    /**
     * Largest value in the table: every field lies between 2132017297 and 2132019119, a span of
     * 1822. The difference of any two values fits easily in an int. Adding two of them would
     * exceed the int maximum of 2147483647 and wrap to a negative number.
     */
    public static int zimbabwe_hint = 2132019119;
}
