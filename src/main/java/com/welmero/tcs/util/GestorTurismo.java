/*
 * Supplies a fixed catalog of travel destinations held entirely in string literals: one method
 * builds and returns a list of 36 DestinoTurismo entries, each with a three-letter code, a display
 * name and up to four paragraphs of Spanish text. Nothing is read from files, a database or the
 * caller, so the result never varies between calls. The class keeps no state: each call creates a
 * new list and new entry objects. Entries appear in the order of the add calls. The first 29
 * describe places, and the last seven carry country names as their description: Colombia,
 * Argentina and Ecuador twice each, then Chile.
 */
package com.welmero.tcs.util;

import com.welmero.tcs.model.DestinoTurismo;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields and no constructor, so every instance behaves the same and is created only to
 * reach dameLista. Two instances, or two calls on one instance, give lists with the same texts but
 * separate objects.
 */
public class GestorTurismo {
	/**
	 * Takes no input, so there is no null, empty or out-of-range case to handle. The result always
	 * has 36 entries in a fixed order, whatever the call. Since nothing is cached, every call pays
	 * for allocating those 36 objects and their setter calls again. Callers that need the catalog
	 * often may want to keep the returned list themselves.
	 */
	public List<DestinoTurismo> dameLista(){
		// This list is the method's only accumulator and becomes the return value unchanged.
		// Entries are appended, never inserted, so each entry's index equals the count of add
		// calls before it: Tumbes is at 0 and Chile at 35.
		List<DestinoTurismo> lstEntrada = new ArrayList<DestinoTurismo>();

    	// First entry, index 0. A single variable, entrada, is reused for all 36 entries. That is
    	// why each block starts by pointing it at a new DestinoTurismo before any setter runs.
    	DestinoTurismo entrada = new DestinoTurismo();
    	// Every code is three upper-case letters, and all 36 codes differ from one another. The
    	// code, not the description, is therefore what tells entries apart, and any entry added
    	// later should use a code not already taken below.
    	entrada.setCodDestino("TUM");
    	// Descriptions are written without accents or escapes, for example Mancora, Organos,
    	// Chepen and Camana further down, while the paragraph texts use escaped accented letters.
    	// The short name and the long text of one entry can therefore spell the same place
    	// differently.
    	entrada.setDscDestino("Tumbes");
    	entrada.setParrafo1("Tumbes, adem\u00E1s de ser un destino reconocido por sus hermosas playas de arena clara, posee sitios naturales de una riqueza animal y vegetal dif\u00EDcil de igualar. Lugares como los Manglares de Tumbes, su santuario nacional, Puerto Pizarro y parque nacional Cerros de Amotape. Y como si eso fuera poco, la gastronom\u00EDa de Tumbes tiene exquisitas especialidades, como los platos preparados con langostinos y las conchas negras.");
        entrada.setParrafo2("El nombre Zorritos se est\u00E1 posicionando con fuerza como el nuevo destino de playas en Tumbes. Y es que es un lugar id\u00F3neo para pasar lindos momentos en familia y disfrutar de las instalaciones de sus c\u00F3modos hoteles de playa, as\u00ED como practicar distintos deportes acu\u00E1ticos como surf. Adem\u00E1s, en Zorritos se come muy bien: su especialidad es el mero, que se prepara como ceviche, sudado, entre otras presentaciones.");
        // For this entry the source line goes into parrafo3, and setParrafo4 is never called. Its
        // fourth paragraph therefore keeps whatever a freshly constructed DestinoTurismo holds.
        // Every other entry puts its source text in parrafo4, so code that reads the source from a
        // fixed slot sees a different layout here.
        entrada.setParrafo3("Fuente: Promperu");
    	// add stores a reference to this object, not a copy. Until entrada is reassigned, any
    	// further setter call through it would change the entry already in the list.
    	lstEntrada.add(entrada);
    	
    	// Reassigning entrada to a fresh object keeps the entries separate. Without this line, the
    	// Mancora setters below would overwrite the Tumbes object already stored at index 0. The
    	// next add would then put that same object in again, leaving indexes 0 and 1 both pointing
    	// at one entry with Mancora's texts.
    	entrada = new DestinoTurismo();
	    // Index 1. From here on, each block calls all six setters in the same order: code,
	    // description, then paragraphs 1 to 4.
	    entrada.setCodDestino("MAN");
	    entrada.setDscDestino("Mancora");
	    // Paragraph texts are single string literals with no line breaks. How they wrap or split
	    // on screen is left entirely to whatever displays them.
	    entrada.setParrafo1("M\u00E1ncora es un peque\u00F1o pueblo con menos de 10 mil habitantes el cual cuenta con una superficie de 100,19 km2. y se encuentra a m\u00E1s de mil kil\u00F3metros de la capital lime\u00F1a y a escasas dos horas de la frontera con Ecuador.");
	    entrada.setParrafo2("M\u00E1ncora es considerada por muchos, como un peque\u00F1o para\u00EDso, como un lugar perfecto para un descanso fuera de la ciudad. Con la Panamericana Norte como calle principal, M\u00E1ncora nos ofrece un clima acogedor y un grupo de gente generosa y muy alegre. Sus playas cuentan con un clima tropical y seco durante todo el a\u00F1o, por lo que no hay momento en que nuestro visitante no disfrute de los rayos solares y la brisa marina.");
        entrada.setParrafo3("Desde hace a\u00F1os que M\u00E1ncora se ha transformado en el paso obligado de turistas, gracias a su magia, sus extensas playas de arena blanca, sus delicias gastron\u00F3micas, como tambi\u00E9n sus excelentes olas para la pr\u00E1ctica del surf.");
        // This entry uses the common layout: three descriptive paragraphs in slots 1 to 3 and the
        // source line alone in slot 4.
        entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);

	    // Index 2.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("ORG");
	    entrada.setDscDestino("Organos");
	    // The text runs two sentences together without a space after a period. Strings are stored
	    // exactly as written, with no trimming or normalising, so any spacing change has to be
	    // made inside the literal itself.
	    entrada.setParrafo1("El balneario de Los \u00D3rganos se ubica a la altura del kil\u00F3metro 1150 de la Panamericana Norte, en el departamento de Piura. A s\u00F3lo 13 kil\u00F3metros de M\u00E1ncora, la playa de Los \u00D3rganos goza de mayor tranquilidad y muchos la prefieren por su linda playa y la relativa lejan\u00EDa de la panamericana norte.Takaynamo se ubica exactamente entre el muelle de Los \u00D3rganos y el condominio conocido como Punta Veleros, al medio de la bah\u00EDa de Los \u00D3rganos, justo frente al point de surf conocido localmente como Casa Blanca.");
	    entrada.setParrafo2("Es una playa con buen clima a lo largo de todo el a\u00F1o, con una temperatura promedio entre 32\u00B0C y 19.4\u00B0C. Lluvias ligeras de noviembre a marzo. Cuenta con servicios de hospedaje, alimentaci\u00F3n, mercado, grifo, tel\u00E9fono, y otros.");
        // parrafo3 is given an empty literal instead of being skipped. All four setters therefore
        // run, and the source still lands in parrafo4, matching the common layout. Chepen,
        // Abancay, Puno and Moquegua do the same below.
        entrada.setParrafo3("");
        entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);

	    // Index 3.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("TAL");
	    entrada.setDscDestino("Talara");
	    entrada.setParrafo1("Talara es una ciudad del noroeste del Per\u00FA, capital del Distrito de Pari\u00F1as y de la provincia hom\u00F3nima en el departamento de Piura, situada a orillas del Oc\u00E9ano Pac\u00EDfico. Es tierra de tablazos des\u00E9rticos y de bosques secos y chaparrales de algarrobo.");
	    entrada.setParrafo2("Se encuentra a ubicada en el Noroeste de Per\u00FA, a una distancia de 120 Kil\u00F3metros de Piura. A la altura del Km. 1137 de la carretera Panamericana Norte. Entre las estribaciones de los milenarios Cerros Amotape y La Brea, que forman parte de Parque Nacional Cerros de Amotape, y es l\u00EDmite con la provincia de Sullana; de cuyas estribaciones dan origen a las quebradas: Ancha (Negritos), Pari\u00F1as y Honda y m\u00E1s al Norte, Siches (Lobitos).");
        // Each paragraph is independent text. The order of the setters decides which slot a text
        // lands in, not any property of the text itself.
        entrada.setParrafo3("Provincia de Piura ubicada a orillas del mar y enclavada en el desierto. Es famosa por sus impresionantes playas, lugares ideales para la pr\u00E1ctica de deportes acu\u00E1ticos, pero tambi\u00E9n encontrar\u00E1s playas tranquilas para disfrutar una larga caminata y pasarla en familia.");
        // Several source names share one string, separated by commas. Nothing in this method
        // splits it, so a consumer receives them as one piece of text.
        entrada.setParrafo4("Fuente: Promperu, Wikipedia, detalara.com");
	    lstEntrada.add(entrada);

	    // Index 4.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("SUL");
	    entrada.setDscDestino("Sullana");
	    entrada.setParrafo1("Sullana, conocida tambi\u00E9n como \"La Perla del Chira\", \"La Ciudad del Eterno Verano\" o la \u201CNovia del Sol\u201D; fue fundada en 1783 por el obispo Baltasar Jaime Mart\u00EDnez Compa\u00F1\u00F3n y Bujanda, con el nombre de \"Sant\u00EDsima Trinidad de la Punta\" siendo concebida para convertirse desde sus inicios como una ciudad gu\u00EDa.");
	    entrada.setParrafo2("Hoy en d\u00EDa la ciudad es un centro urbano-comercial-administrativo y financiero, la cual se precia de ser una de las ciudades m\u00E1s grandes y desarrolladas del pa\u00EDs. Su valle, irrigado por el r\u00EDo Chira, permite tener una intensa actividad agr\u00EDcola en productos para la exportaci\u00F3n y para el consumo nacional y tambi\u00E9n configura un espacio natural y tur\u00EDstico digno de admirar.");
        entrada.setParrafo3("Rodeada por la cordillera de Amotape, la ciudad de Sullana es la segunda ciudad en importancia demogr\u00E1fica y socioecon\u00F3mica de la Regi\u00F3n Piura; a consecuencia de esto, la ciudad de Sullana ha llegado a consolidarse como la cuarta ciudad m\u00E1s importante de la costa norte del Per\u00FA y la d\u00E9cima o d\u00E9cima primera ciudad en importancia a nivel nacional.");
        entrada.setParrafo4("Fuente: Wikipedia");
	    lstEntrada.add(entrada);

	    // Index 5.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("PIU");
	    entrada.setDscDestino("Piura");
	    // Numbers written inside the paragraphs, such as the distance here, are part of the prose
	    // and are never read as values by this code.
	    entrada.setParrafo1("Piura es una ciudad del norte de la zona occidental del Per\u00FA, capital del Departamento de Piura, ubicada en el centro oeste del departamento, en el valle del r\u00EDo Piura, al norte del desierto de Sechura, a 973 km al norte de Lima y pr\u00F3xima a la frontera con el Ecuador.");
	    entrada.setParrafo2("Piura es un lugar c\u00E1lido -no solo por su clima- sino por la amabilidad de su gente, siempre sonriente. De igual modo, Piura tambi\u00E9n es conocida por el posicionamiento que ha ganado las artesan\u00EDas de Catacaos y las cer\u00E1micas de Chulucanas. No deje de probar el seco de chabelo, un buen ceviche con chicha de jora y los infaltables chifles que en Piura son inigualables.");
        entrada.setParrafo3("Piura fue una de las primeras ciudades fundadas por Francisco Pizarro en 1532 y su departamento, que lleva el mismo nombre, posee uno de los desiertos m\u00E1s extensos del pa\u00EDs: el desierto de Sechura y alrededor de 50 playas en 360 km. de arena y mar. Adem\u00E1s, alberga restos prehisp\u00E1nicos de la cultura Vic\u00FAs.");
        entrada.setParrafo4("Fuente: Promperu, Wikipedia");
	    lstEntrada.add(entrada);

	    // Index 6.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("CHI");
	    entrada.setDscDestino("Chiclayo");
	    entrada.setParrafo1("Chiclayo fue fundada bajo el nombre de Santa Mar\u00EDa de los Valles de Chiclayo en 1720; elevada a la categor\u00EDa de villa en 1827, por decreto del Presidente Mariscal Jos\u00E9 de La Mar; y en 1835, durante el gobierno de presidente, coronel Felipe Santiago Salaverry le fue conferido el t\u00EDtulo de \u00abCiudad Heroica\u00BB; actualmente se le conoce como la \u201CCapital de la amistad\u201D, por la amabilidad y calidez de su gente.");
	    // This literal ends with a space before the closing quote. Since nothing trims the texts,
	    // that space is part of the stored paragraph.
	    entrada.setParrafo2("Es la capital del departamento de Lambayeque, el cual impresiona por su herencia colonial y la riqueza de sus restos arqueol\u00F3gicos. As\u00ED, mientras que en las ciudades de Chiclayo y Lambayeque puede visitar las casonas coloniales con balcones tallados, sus museos lo dejar\u00E1n at\u00F3nito con la muestra del majestuoso Se\u00F1or de Sip\u00E1n, las experiencias de viaje del alem\u00E1n Br\u00FCning, las numerosas pir\u00E1mides de barro en T\u00FAcume y los hallazgos de Sic\u00E1n en medio del Bosque de P\u00F3mac. Y es que este destino es perfecto para mezclar cultura y naturaleza, ya que cuenta tambi\u00E9n con \u00E1reas naturales donde podr\u00E1 observar osos de anteojos, aves ex\u00F3ticas y hasta c\u00F3ndores, adem\u00E1s de contar con playas para relajarse como Pimentel. ");
        entrada.setParrafo3("Recuerde preguntar por el mito de Naylamp en la provincia de Lambayeque, no deje de buscar a la pava aliblanca, al oso de anteojos y los ex\u00F3ticos colibr\u00EDes de Ferre\u00F1afe y, bajo ning\u00FAn motivo, se olvide de comer en los restaurantes tradicionales y probar el dulce del King Kong. Derretir\u00E1 su paladar.");
        entrada.setParrafo4("Fuente: Promperu, Wikipedia");
	    lstEntrada.add(entrada);

	    // Index 7.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("CHE");
	    entrada.setDscDestino("Chepen");
	    entrada.setParrafo1("Chep\u00E9n (Proviene del nombre del Cacique Chequ\u00E9n, de la cultura Mochica). Es una ciudad peruana, que pertenece a la Regi\u00F3n La Libertad, y es capital de La Provincia de Chep\u00E9n, la ciudad es m\u00E1s conocida como \u201cLa Bendita perla del Norte\u201D, y tambi\u00E9n se le denomina Perla del Norte, porque en su territorio se cosecha arroz, principalmente. Est\u00E1 ubicada al costado de la Panamericana norte a unos 130 km de la ciudad de Trujillo. A sus habitantes se les conoce por el gentilicio Chepenanos.");
	    entrada.setParrafo2("Chep\u00E9n se encuentra al pie de un cerro, donde crecen solamente cactus. En lo alto hay ruinas y restos de murallas precolombinas donde se hallaron cer\u00E1micas y tumbas. Actualmente, no hay explotaci\u00F3n tur\u00EDstica pero s\u00ED arqueol\u00F3gica. Han sido realizadas excavaciones arqueol\u00F3gicas desde el 2002 en el marco del Proyecto Arqueol\u00F3gico Cerro Chep\u00E9n, bajo la direcci\u00F3n del arque\u00F3logo peruano Marco Rosas. Se sube a la cumbre a pie, hay una V\u00EDa Crucis en forma de escalera que llega a la estatua de Jesucristo. Desde lo alto, se divisa la ciudad, los cultivos, la carretera Panamericana y las colinas de la costa.");
        // Empty third paragraph, the same pattern as Organos: the source stays in parrafo4, so all
        // entries that set parrafo4 keep their source in the same slot.
        entrada.setParrafo3("");
        entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);

	    // Index 8.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("PAC");
	    entrada.setDscDestino("Pacasmayo");
	    // A one-sentence paragraph. Lengths range from a single sentence to long multi-sentence
	    // blocks, so code showing these fields should not assume any fixed size.
	    entrada.setParrafo1("El distrito de Pacasmayo es uno de los 5 distritos de la Provincia de Pacasmayo, ubicada en el Departamento de La Libertad, en el Per\u00FA.");
	    entrada.setParrafo2("Se halla a poco m\u00E1s de 100 km al norte de Trujillo, aproximadamente en el km 681 de la Panamericana Norte, est\u00E1 a orillas del Oc\u00E9ano Pac\u00EDfico, y tiene una geograf\u00EDa muy accidentada. Los conquistadores espa\u00F1oles fundaron el puerto de Pacasmayo en 1775.");
	    entrada.setParrafo3("La estaci\u00F3n del antiguo ferrocarril, el faro, el malec\u00F3n, sus concurridas playas y la gastronom\u00EDa a base de pescado son sus principales atractivos. Destacan las construcciones como la casa Grace de 1850. En sus playas se puede practicar la tabla a vela y el surf.");
	    entrada.setParrafo4("Fuente: Wikipedia");
	    lstEntrada.add(entrada);

	    // Index 9.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("TRU");
	    entrada.setDscDestino("Trujillo");
	    // Trailing space again. Comparisons of these strings against other text are exact and
	    // include it.
	    entrada.setParrafo1("Trujillo es una ciudad de la costa norte del Per\u00FA, capital de la Regi\u00F3n La Libertad y de la provincia hom\u00F3nima. Est\u00E1 formada por una extensa y populosa \u00E1rea urbana que tiene como eje principal el centro hist\u00F3rico de Trujillo y que se extiende hacia el \u00E1rea urbana denominada Trujillo Metropolitano. Se encuentra ubicada a una altitud media de 34 msnm, en la margen derecha del r\u00EDo Moche y a orillas del Oc\u00E9ano Pac\u00EDfico, en el antiguo valle de \u201CChimo\u201D hoy Valle de Moche o Santa Catalina, de gran hegemon\u00EDa cultural desde las ancestrales culturas Moche y Chim\u00FA en su respectivo tiempo. ");
	    entrada.setParrafo2("Las diferentes actividades por realizar en Trujillo lo dejar\u00E1n at\u00F3nito. Las casonas coloniales y el centro hist\u00F3rico contrastan con las asombrosas huacas de las culturas Moche y Chim\u00FA, cerca de la ciudad. La fusi\u00F3n de los prehisp\u00E1nico y colonial produce una cultura exquisita enriquecida por su comida (qui\u00E9n no ha probado un seco de cabrito).");
	    entrada.setParrafo3("Trujillo est\u00E1 en el departamento de La Libertad, cuyo pasado marc\u00F3 a sus pobladores a tal punto que a\u00FAn conservan costumbres aut\u00E9nticas como pescar en los caballitos de totora, perfeccionar el baile de la marinera desde su ni\u00F1ez o criar finos caballos de paso.");
	    entrada.setParrafo4("Fuente: Promperu, Wikipedia");
	    lstEntrada.add(entrada);

	    // Index 10.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("CAJ");
	    entrada.setDscDestino("Cajamarca");
	    entrada.setParrafo1("El departamento del Cajamarca se encuentra ubicado al norte del territorio peruano, en la cadena occidental de los Andes y abarca zonas de sierra y selva. El origen de la ciudad de Cajamarca se inicia aproximadamente 3 mil a\u00F1os atr\u00E1s con los primeros grupos humanos Huacaloma, Layz\u00F3n, Cumbe Mayo y Otuzco.");
	    entrada.setParrafo2("La ciudad de Cajamarca se constituye como capital del departamento del mismo nombre por Decreto Supremo dado por el Mariscal Ram\u00F3n Castilla el 11 de febrero de 1855.El 14 de setiembre de 1986, la Organizaci\u00F3n de Estados Americanos la declara como Patrimonio Hist\u00F3rico y Cultural de Las Am\u00E9ricas.");
	    entrada.setParrafo3("Es una de las ciudades hist\u00F3ricas m\u00E1s importantes del Norte del pa\u00EDs donde se unieron dos grandes culturas, la incaica y la espa\u00F1ola. La ciudad conserva su arquitectura colonial, adem\u00E1s de monumentos incaicos, como el Cuarto de Rescate, pero tambien, pero tambi\u00E9n es conocida por su cultura popular, entre la que destaca la celebraci\u00F3n del carnaval, as\u00ED como su importante producci\u00F3n de l\u00E1cteos.");
	    // Source names are free text and vary in form from entry to entry. Nothing checks them
	    // against a fixed list.
	    entrada.setParrafo4("Fuente: Promperu, Wikipedia, CajamarcaPeru");
	    lstEntrada.add(entrada);

	    // Index 11. The code CHM differs from CHI (Chiclayo, index 6) only in its last letter, so
	    // code matching has to compare all three letters.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("CHM");
	    entrada.setDscDestino("Chimbote");
	    // The paragraph slots are not tied to a topic. Each entry spreads its text over slots 1 to
	    // 3 in its own way.
	    entrada.setParrafo1("Chimbote, capital de la provincia del Santa, en el extremo noroeste del departamento de Ancash. Se ubica a orillas del oc\u00E9ano pac\u00EDfico en la bah\u00EDa El Ferrol, en la desembocadura del r\u00EDo Lacramarca.");
	    entrada.setParrafo2("Chimbote es conocido por la actividad portuaria que en ella se lleva a cabo, as\u00ED como por ser sede importante de la industria pesquera y sider\u00FArgica del pa\u00EDs, adem\u00E1s de eje comercial de esta parte del Per\u00FA. A mediados del siglo XX, el puerto de Chimbote lleg\u00F3 a ser el puerto pesquero con mayor producci\u00F3n en el mundo.");
	    entrada.setParrafo3("El territorio en el que actualmente se ubica Chimbote ha sido sucesivamente poblado por las culturas moche, wari, recuay, chim\u00FA e inca. Lo atestimonian los centros arqueol\u00F3gicos de Punkur\u00ED, Pa\u00F1amarca, Huaca San Pedro, El Castillo, San Jos\u00E9 de Moro, entre otras. Se piensa que una misma etnia pobl\u00F3 estas tierras, los Mayao, pero los abor\u00EDgenes fueron luego dispersados y diezmados al acontecer la Conquista de Am\u00E9rica.");
	    entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);

	    // Index 12. HUZ sits close to HUN, used for Huancayo at index 15. The two codes differ
	    // only in the final letter.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("HUZ");
	    entrada.setDscDestino("Huaraz");
	    // The stray 3 after Peruana is literal text inside the string. Nothing in the code treats
	    // it as a reference or number.
	    entrada.setParrafo1("Huaraz, es una ciudad peruana, capital de la provincia hom\u00F3nima y del departamento de Ancash. La zona metropolitana que abarca parte de los distritos de Huaraz e Independencia est\u00E1 ubicada en la parte central del Callej\u00F3n de Huaylas y al margen derecho del r\u00EDo Santa a 3.052 msnm; Popularmente Huaraz es conocida como la Suiza peruana,3 por estar situada alrededor de las imponentes monta\u00F1as nevadas de la Cordillera Blanca.");
	    entrada.setParrafo2("En 1970 el 95% de la ciudad qued\u00F3 destruido por el terremoto que asol\u00F3 la regi\u00F3n Ancash en que fallecieron aproximadamente 20.000 huaracinos, por esta raz\u00F3n y a partir del despliegue de la colaboraci\u00F3n internacional que se dio para el socorro de las v\u00EDctimas recibi\u00F3 el nombre de Capital de la Amistad Internacional.");
	    entrada.setParrafo3("La actividad econ\u00F3mica huaracina se apoya en la agricultura, el comercio y el turismo, con gran presencia de este \u00FAltimo pues concentra el mayor porcentaje de infraestructura tur\u00EDstica de la sierra ancashina; siendo el punto de arribo para practicantes de deportes de aventura y de alta monta\u00F1a en los nevados de la Cordillera Blanca, as\u00ED como los recorridos hacia el yacimiento arqueol\u00F3gico de Chav\u00EDn de Hu\u00E1ntar y toda la Sierra Oriental de Ancash.");
	    entrada.setParrafo4("Fuente: Wikipedia");
	    lstEntrada.add(entrada);

	    // Index 13.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("LIM");
	    entrada.setDscDestino("Lima");
	    entrada.setParrafo1("Lima es la ciudad capital de la Rep\u00FAblica del Per\u00FA. Se encuentra situada en la costa central del pa\u00EDs, a orillas del oc\u00E9ano Pac\u00EDfico, conformando una extensa y populosa \u00E1rea urbana conocida como Lima Metropolitana, flanqueada por el desierto costero y extendida sobre los valles de los r\u00EDos Chill\u00F3n, R\u00EDmac y Lur\u00EDn.");
	    // Like every paragraph, this one is stored exactly as written. Editing the text changes
	    // only this entry, because no literal is shared between entries.
	    entrada.setParrafo2("En la actualidad se le considera como el centro pol\u00EDtico, cultural, financiero y comercial del pa\u00EDs. A nivel internacional, la ciudad ocupa el quinto lugar dentro de las ciudades m\u00E1s pobladas de Am\u00E9rica Latina y el Caribe y es una de las treinta aglomeraciones urbanas m\u00E1s pobladas del mundo.");
	    entrada.setParrafo3("En su lado m\u00E1s moderno y cosmopolita, podemos descubrir la alegr\u00EDa de su vida nocturna en bares, pubs y discotecas o degustar de la m\u00E1s variada y exquisita comida en todos los restaurantes existentes para satisfacer cada paladar. Pero si lo que queremos es escaparnos del bullicio de la ciudad, podemos animarnos a visitar la sierra de lima y descubrir sus pueblitos con bellos paisajes naturales o ir al norte de la capital a visitar nuestro pasado hist\u00F3rico.");
	    entrada.setParrafo4("Fuente: Promperu, Wikipedia");
	    lstEntrada.add(entrada);

	    // Index 14.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("JAU");
	    entrada.setDscDestino("Jauja");
	    entrada.setParrafo1("Jauja (significa: Abundancia y Prosperidad) es una ciudad del centro del Per\u00FA, capital de la Provincia de Jauja (Departamento de Jun\u00EDn), ubicada a una altitud de 3.352 msnm en el Valle del Mantaro (antes Valle de Jauja). Fue una de las primeras ciudades fundadas por los conquistadores espa\u00F1oles que llegaron al Per\u00FA en el siglo XVI.");
	    // Figures in this paragraph are prose and are not computed or updated by the code. Any
	    // change must be made by editing the literal.
	    entrada.setParrafo2("La ciudad de Jauja, s\u00F3lo con la conurbaci\u00F3n de 3 distritos (Sausa, Yauyos y Jauja), seg\u00FAn proyecciones oficiales de poblaci\u00F3n publicadas por el Instituto Nacional de Estad\u00EDstica e Inform\u00E1tica en el a\u00F1o 2012 tendr\u00E1 una poblaci\u00F3n estimada de 29.700 habitantes.");
	    entrada.setParrafo3("Actualmente es una de las ciudades m\u00E1s importantes del departamento y tradicionalmente goza de numerosas celebraciones. Su calendario festivo contempla fiestas patronales y barriales para todos los d\u00EDas del a\u00F1o.");
	    entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);

	    // Index 15.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("HUN");
	    entrada.setDscDestino("Huancayo");
	    // Each setter receives a new literal. Java interns equal string literals, so identical
	    // texts elsewhere in the file would share one String object, which does no harm because
	    // String cannot be changed.
	    entrada.setParrafo1("Huancayo es una ciudad grande, con todas las comodidades para la familia. Posee buenos hoteles y centros tur\u00EDsticos donde se puede disfrutar de la excelente gastronom\u00EDa. La gente de esta parte del Per\u00FA, as\u00ED como laboriosa, es bastante festiva, as\u00ED que uno puede encontrarse con un pasacalle o una fiesta patronal en cualquier momento.");
	    entrada.setParrafo2("En la misma ciudad, la feria dominical te pone a disposici\u00F3n la mejor artesan\u00EDa del Valle del Mantaro. Lo mejor del viaje es la visita a los numerosos distritos y pueblos del valle, cada uno con paisajes hermosos, costumbres y tradiciones particulares y sus especialidades de artesan\u00EDa a precios muy c\u00F3modos.");
	    entrada.setParrafo3("Una de las ciudades que no debes dejar de visitar es Concepci\u00F3n. A los alrededores encontrar\u00E1s el Convento de Santa Rosa de Ocopa, donde la familia podr\u00E1 recorrer estos antiguos claustros coloniales que se conservan intactos. M\u00E1s tarde, puedes pasar por el pueblo de Ocopa y degustar una rica Papa a la Huanca\u00EDna (o una Ocopa), con su buen Caldo de Cabeza y no te pierdas la variedad de panes, tienen fama de hacer los mejores panes del valle.");
	    entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);

	    // Index 16. The code PAK is not built from the name's first letters, and neither are QOS
	    // for Cusco or AQP for Arequipa below. No single rule turns a description into its code,
	    // so new codes have to be chosen, not derived.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("PAK");
	    entrada.setDscDestino("Paracas");
	    // Short opening paragraph. Slot 1 holds whatever the entry uses as its introduction, with
	    // no minimum length.
	    entrada.setParrafo1("Paracas es una ciudad portuaria de la costa central de Ica, capital del hom\u00F3nimo distrito pisque\u00F1o.");
	    entrada.setParrafo2("Se encuentra al este, es una peque\u00F1a bah\u00EDa al norte de la Pen\u00EDnsula de Paracas, 22 km al sur de Pisco, 75 km de Ica y a 261 km de Lima. Su clima tiene una temperatura promedio anual de 22 \u00B0C y es mayormente soleado. Es un territorio muy ventoso cuyas fort\u00EDsimas corrientes de aire portadoras de arena, conocidos como paracas, tienen una velocidad media de 25 km/h y con m\u00E1ximas de 60 km/h.");
	    entrada.setParrafo3("El 7 de septiembre de 1820, en esta ciudad se produjo el desembarco de los seis nav\u00EDos del Ej\u00E9rcito Libertador al mando del general Jos\u00E9 de San Mart\u00EDn como parte de la Expedici\u00F3n Libertadora del Per\u00FA.");
	    entrada.setParrafo4("Fuente: Wikipedia");
	    lstEntrada.add(entrada);

	    // Index 17. Here the code matches the description in upper case, but as Paracas shows,
	    // that is not a rule across entries.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("ICA");
	    entrada.setDscDestino("Ica");
	    // One of the longest literals. Java allows a string constant up to 65535 bytes in its
	    // internal encoding, far more than any paragraph here uses.
	    entrada.setParrafo1("La ciudad de Ica est\u00E1 ubicada al sur de Lima, a tan s\u00F3lo cuatro horas de la capital. Ica le ofrece a usted y a su familia playas una variada fauna marina, museos de sitio y excelentes servicios de alojamiento. Conoce su maravillosa Plaza de Armas y alrededores, La hist\u00F3rica laguna de la Huacachina, donde podr\u00E1 dar un paseo en los pedalones y disfrutar de un d\u00EDa tranquilo. Las dunas aleda\u00F1as son otros de los destinos interesantes y entretenidos de este maravilloso lugar, el recorrido lo puede hacer caminando o en los carros areneros que ofrecen este servicio. Ica tambi\u00E9n es reconocido por tener buenas bodegas de Pisco y Vino, si se anima en conocer m\u00E1s del proceso de preparaci\u00F3n lo puede hacer visitando alguna de estas bodegas y aprovecha en llevar alguno de estos productos a la familia.");
	    entrada.setParrafo2("En Ica destaca la agricultura extensiva y la agro-exportaci\u00F3n articulada alrededor de la producci\u00F3n en el valle, situado en medio del Desierto del Pac\u00EDfico. Son importantes el cultivo de uvas, esp\u00E1rragos, palmeras datileras, algod\u00F3n, mangos, paltos, entre otros muchos productos, muchos de los cuales convierten al valle en uno de los m\u00E1s exitosos casos de agro-exportaci\u00F3n.");
	    entrada.setParrafo3("La gastronom\u00EDa local de Ica es variada y deliciosa, entre los platos m\u00E1s destacados est\u00E1n la sopa de tortuga y la carapulcra, sus dulces tambi\u00E9n son muy deliciosos, no deje de probar sus tejas y galletas tradicionales.");
	    entrada.setParrafo4("Fuente: Promperu, Wikipedia");
	    lstEntrada.add(entrada);

	    // Index 18.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("NAZ");
	    entrada.setDscDestino("Nazca");
	    // This literal ends without a final period. Texts are stored as written, so punctuation
	    // differences pass straight through to the consumer.
	    entrada.setParrafo1("Nazca es una ciudad peruana ubicada en la regi\u00F3n centro-sur del Per\u00FA, capital de la Provincia de Nazca, situada en la margen derecha del r\u00EDo Aja, afluente del R\u00EDo Grande. Situada a 450 km al sur de la ciudad de Lima, en un estrecho valle a 520 msnm");
	    entrada.setParrafo2("Nazca es una ciudad muy activa, debido a la afluencia de turistas que visitan a diario las milenarias L\u00EDneas de Nazca, y tambi\u00E9n por el desarrollo en auge minero, agr\u00EDcola y comercial de la zona, que la est\u00E1n convirtiendo en unas de las ciudades mas cosmopolitas del sur peruano.");
	    entrada.setParrafo3("Nazca es una de las ciudades m\u00E1s enigm\u00E1ticas del desierto peruano que a\u00FAn oculta el significado de su sorprendente legado cultural. Bajo su c\u00E1lido sol yacen obras que motivaron estudios de todo una vida y que despiertan el inter\u00E9s de varios ojos en el mundo.");
	    entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);

	    // Index 19.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("AYA");
	    entrada.setDscDestino("Ayacucho");
	    entrada.setParrafo1("Ayacucho, tierra de artesanos, tiene fama internacional por sus manifestaciones art\u00EDsticas, como la alfarer\u00EDa de Quinua, los tallados en piedra de huamanga y por sus cotizados retablos ayacuchanos, que originalmente representaban peque\u00F1os nacimientos port\u00E1tiles y que hoy en d\u00EDa incluyen una serie de motivos vinculados a la tradici\u00F3n andina. Ayacucho es uno de los conjuntos arquitect\u00F3nicos y art\u00EDsticos m\u00E1s notables del pa\u00EDs. Se le conoce como la \u00ABCiudad de las Iglesias\u00BB, por sus numerosos templos coloniales, y como \u00ABCiudad Se\u00F1orial\u00BB por su arquitectura, tradici\u00F3n y arte.");
	    entrada.setParrafo2("Esta ciudad posee m\u00E1s de treinta templos coloniales de estilo renacentista, barroco y mestizo, que guardan en su interior verdaderas obras de arte como pinturas, im\u00E1genes y bellos retablos tallados en madera y ba\u00F1ados en pan de oro. Adem\u00E1s, se pueden apreciar majestuosas casonas coloniales y es tambi\u00E9n un destino con importantes atractivos arqueol\u00F3gicos que no se pueden dejar de visitar, como el Complejo Arqueol\u00F3gico de Wari y Vilcashuam\u00E1n.");
	    // The quoted phrase uses \" escapes. These are required inside a double-quoted literal,
	    // while the guillemets in parrafo1 are not.
	    entrada.setParrafo3("Igualmente destaca por sus festividades, como la de sus carnavales, declarados \"Patrimonio Cultural de la Naci\u00F3n\"; y su Semana Santa, considerada como la segunda m\u00E1s importante del mundo, en lo que a celebraci\u00F3n de la Semana Santa se refiere.");
	    entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);
	    
	    // Index 20.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("ABA");
	    entrada.setDscDestino("Abancay");
	    entrada.setParrafo1("Abancay, ciudad peruana, capital de la provincia hom\u00F3nima y del departamento de Apur\u00EDmac; est\u00E1 situada en el centro-sur de Per\u00FA, a orillas del encajado r\u00EDo Mari\u00F1o, afluente del Pachachaca, a 2.378 m de altitud. Se halla asentada en el piso qheswa o templado (18 \u00BAC de promedio anual), con lluvias entre primavera y verano con 618 mm. La vegetaci\u00F3n es de sauces, jacarand\u00E1, unca, retama, agave, cact\u00E1ceas (como el nopal o chumbera, donde vive la cochinilla, que se utiliza para colorantes).y la emblem\u00E1tica Intimpa (\u00C1rbol del Sol).");
	    entrada.setParrafo2("Su poblaci\u00F3n rural est\u00E1 estabilizada pues ha emigrado a distintas zonas del pa\u00EDs, aunque la ciudad cuadruplic\u00F3 sus efectivos entre 1940 y 1981. Vive de los servicios y la agricultura: ca\u00F1amiel (alcohol, melaza) y de los frutales (paltas, chirimoyas, naranjos, limones, tunas o higos chumbos); pero, sobre todo se cultiva: el ma\u00EDz, trigo, cebada, hortalizas, alfalfa, an\u00EDs y papa (patata). Posee vacuno de calidad, auqu\u00E9nidos, ovino y equino.");
	    // Empty third paragraph. The source text stays in parrafo4, as in the other entries that
	    // skip a third paragraph.
	    entrada.setParrafo3("");
	    entrada.setParrafo4("Fuente: www.abancay.com.pe");
	    lstEntrada.add(entrada);

	    // Index 21. Its code, QOS, does not come from the letters of the description.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("QOS");
	    entrada.setDscDestino("Cusco");
	    entrada.setParrafo1("Cusco es una ciudad del sureste del Per\u00FA ubicada en la vertiente oriental de la Cordillera de los Andes, en la cuenca del r\u00EDo Huatanay, afluente del Vilcanota. Es la capital del Departamento del Cuzco y adem\u00E1s, est\u00E1 declarado en la constituci\u00F3n peruana como la capital hist\u00F3rica del pa\u00EDs.");
	    entrada.setParrafo2("Cusco es tambi\u00E9n s\u00EDmbolo del poder humano, es decir, el mundo intermedio entre el cosmos y la pachamama. Sus perfectos muros de piedra y sus misteriosas calles nos recuerdan que se trat\u00F3 de la capital del antiguo Imperio de los Incas bajo construcciones espa\u00F1olas. Hoy en d\u00EDa, posee diversos lugares para visitar: monumentos, casonas, conventos, museos que guardan arte y riqueza hist\u00F3rica. Hablar de Cusco es tambi\u00E9n hablar de gastronom\u00EDa y artesan\u00EDa. Y es que los cocineros y artesanos han plasmado por generaciones el cuidado de sus costumbres en sus recetas y obras de arte popular.");
	    entrada.setParrafo3("Desde aqu\u00ED se puede acceder a las maravillas culturales y naturales de Machu Picchu y el Valle Sagrado. Cusco es para todos los gustos, as\u00ED que dec\u00EDdase a hacer este viaje so\u00F1ado por todos los peruanos.");
	    // There is no space after the comma in this source line. Since the string is stored as
	    // written, any display shows it that way unless the caller reformats it.
	    entrada.setParrafo4("Fuente: Promperu,Wikipedia");
	    lstEntrada.add(entrada);

	    // Index 22.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("CAM");
	    entrada.setDscDestino("Camana");
	    entrada.setParrafo1("Caman\u00E1 es una ciudad muy acogedora. Queda a dos horas y media antes de llegar a Arequipa. Es un lugar con una mezcla encantadora, porque tiene un sol que no quema, paisajes con campi\u00F1as, quebradas y hermosas playas.");
	    entrada.setParrafo2("Muchas de estas suelen ser concurridas no solo para pasar el d\u00EDa sino tambi\u00E9n para quedarse el fin de semana debido a que cuentan con buenos servicios. Las playas de La Punta, Las Cuevas y Quilca son las m\u00E1s concurridas.");
	    entrada.setParrafo3("Caman\u00E1 tiene una cocina muy buena. All\u00ED puedes probar platos sobre la base de arroz, camarones, pescados y mariscos (muy abundantes en todo Arequipa). Por lo general, en las diversas fiestas se preparan ricos bollos, allullas, empanadas, maicillos, turrones, alfajores y molletes t\u00EDpicos de la ciudad.");
	    entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);

	    // Index 23.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("AQP");
	    entrada.setDscDestino("Arequipa");
	    entrada.setParrafo1("Arequipa, conocida como la Ciudad Blanca por sus construcciones en sillar (piedra de origen volc\u00E1nico de color blanco), tiene uno de los centros hist\u00F3ricos m\u00E1s bellos de nuestro pa\u00EDs.");
	    entrada.setParrafo2("Su Catedral, el Monasterio de Santa Catalina (casi una peque\u00F1a ciudad con calles y plazas construida para albergar a las hijas de las familias espa\u00F1olas m\u00E1s distinguidas que ten\u00EDan vocaci\u00F3n religiosa), el Museo Santuarios Andinos de la Universidad Cat\u00F3lica de Santa Mar\u00EDa (en donde est\u00E1 la Dama de Ampato o momia Juanita), son solo algunos de los muchos lugares que no puede dejar de conocer, y que confirman la nominaci\u00F3n de este centro como patrimonio cultural de la humanidad. Para observar el famoso volc\u00E1n Misti, le recomendamos visitar el Mirador de Yanahuara y si dispone de un d\u00EDa m\u00E1s an\u00EDmese por visitar el Ca\u00F1\u00F3n del Colca y fotografiar a los c\u00F3ndores en pleno vuelo. Estar en Arequipa es una excelente oportunidad para degustar su exquisita gastronom\u00EDa, una de las m\u00E1s apreciadas en el pa\u00EDs, el rocoto relleno y el chupe de camarones son solo algunos de los platos m\u00E1s destacados.");
	    entrada.setParrafo3("El clima de la ciudad de Arequipa es predominantemente seco en invierno, oto\u00F1o y primavera debido a la humedad atmosf\u00E9rica, es tambi\u00E9n semirarido a causa de la precipitaci\u00F3n efectiva y templado por la condici\u00F3n t\u00E9rmica.");
	    // Written without a space after the colon. Text that checks for the exact form used by
	    // other entries would treat this one differently.
	    entrada.setParrafo4("Fuente:Promperu");
	    lstEntrada.add(entrada);

	    // Index 24.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("JUL");
	    entrada.setDscDestino("Juliaca");
	    entrada.setParrafo1("Juliaca (en quechua: Hullaqa) es la capital de la provincia de San Rom\u00E1n y del distrito hom\u00F3nimo, ubicada en la jurisdicci\u00F3n de la regi\u00F3n Puno, situada a 3824 msnm en la meseta del Collao, al noroeste del lago Titicaca. Es el mayor centro econ\u00F3mico de la regi\u00F3n Puno, y una de las mayores zonas comerciales del Per\u00FA. Se halla en las proximidades de la laguna de Chacas, del Lago Titicaca, del r\u00EDo Maravillas y las ruinas conocidas como las Chullpas de Sillustani.");
	    entrada.setParrafo2("La ciudad acoge cada a\u00F1o entre febrero o marzo la festividad en honor a la pachamama en los Carnaval, donde los participantes ataviados con coloridos trajes salen a las calles a danzar bailes t\u00EDpicos de la localidad del altiplano en un evento de los m\u00E1s populares dentro la regi\u00F3n; igualmente la festividad de San Sebasti\u00E1n realizada el 20 de enero de cada a\u00F1o.");
	    // The \" escapes keep the quoted nickname inside the literal. Removing a backslash would
	    // end the string early, and the file would no longer compile.
	    entrada.setParrafo3("La denominaci\u00F3n de \"Ciudad de los Vientos\", se debe a que durante gran parte del a\u00F1o hay presencia de vientos, por estar ubicada dentro de la meseta del collao.");
	    entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);

	    // Index 25.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("PUN");
	    entrada.setDscDestino("Puno");
	    entrada.setParrafo1("En todo momento te acompa\u00F1ar\u00E1 la imagen del impresionante Lago Titicaca, el lago navegable m\u00E1s alto del mundo. Ver\u00E1s como el paisaje de Puno cambia con solo desplazarte de una ciudad a otra, tomando diferentes tonalidades. Te sorprender\u00E1 la capacidad de Puno por producir folclor y plasmarlo en sus artesan\u00EDas y textiles elaborados con lana de alpaca, llama y oveja, todo de excelente calidad.");
	    entrada.setParrafo2("Como en un cuadro de colores fuertes, te emocionar\u00E1s al recorrer el Malec\u00F3n Ecotur\u00EDstico Bah\u00EDa de los Incas, la Plaza de Armas, la Catedral, el Balc\u00F3n del Conde de Lemos, la Casa del Corregidor, el Museo Barco Yavar\u00ED y el Museo Municipal Carlos Dreyer que adem\u00E1s de las piezas de distintos per\u00EDodos preincas e incas tiene la exposici\u00F3n del tesoro Sillustani. Y, por supuesto, no puedes dejar de visitar el Complejo Arqueol\u00F3gico Sillustani, famoso por sus chullpas de hasta 12 metros. Para aliviar los s\u00EDntomas de la altura debes tomar un buen mate de coca y descansar, ya que estar\u00E1s a 3810 m.s.n.m.");
	    // Third paragraph left empty, the same pattern as Organos, Chepen and Abancay.
	    entrada.setParrafo3("");
	    entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);

	    // Index 26.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("MOQ");
	    entrada.setDscDestino("Moquegua");
	    entrada.setParrafo1("Moquegua es una ciudad del sureste del Per\u00FA, capital del Departamento de Moquegua y de la Provincia de Mariscal Nieto, situada a 1.410 msnm en la vertiente occidental de la Cordillera de los Andes, en el valle costero del r\u00EDo Moquegua.");
	    // A long single paragraph. This entry puts all its descriptive text into two slots and
	    // leaves the third empty.
	    entrada.setParrafo2("Moquegua es una muy buena opci\u00F3n para escaparse y relajarse. Es una ciudad que a\u00FAn conserva sus tradicionales techos de mojinete, s\u00FAper tranquila, muy c\u00F3moda y de gente amable. De manera curiosa, la Plaza Mayor ostenta una pileta tra\u00EDda desde Par\u00EDs y dise\u00F1ada por Gustavo Eiffel. Si es amante de la naturaleza, Moquegua es una excelente opci\u00F3n de viaje, la campi\u00F1a torate\u00F1a y su atractivo camino de piedra le dar\u00E1 la tranquilidad que busca. El excelente clima de esta zona es tambi\u00E9n una caracter\u00EDstica muy apreciada de Moquegua pero quiz\u00E1 la reposter\u00EDa moqueguana sea una de las bondades de esta tierra que m\u00E1s disfrute de su viaje, su delicada combinaci\u00F3n de sabores y aromas la hacen especial. No deje de probar los guargueros ni los famosos alfajores de penco. Para acompa\u00F1ar estos pasteles le recomendamos probar el pisco moqueguano, uno de los mejores del pa\u00EDs, adem\u00E1s de sus licores de damasco.");
	    // Empty third paragraph, the last of the five entries that use this pattern.
	    entrada.setParrafo3("");
	    entrada.setParrafo4("Fuente: Promperu, Wikipedia");
	    lstEntrada.add(entrada);

	    // Index 27.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("ILO");
	    entrada.setDscDestino("Ilo");
	    entrada.setParrafo1("Ilo es una ciudad del sureste del Per\u00FA, capital de la provincia de Ilo (Departamento de Moquegua), situada a orillas del Oc\u00E9ano Pac\u00EDfico al sur de la desembocadura del r\u00EDo Osmore y al noreste de Punta Coles. El puerto de Ilo tiene un importante tr\u00E1fico, transportando mercanc\u00EDas desde y hacia el interior del sur del pa\u00EDs.");
	    entrada.setParrafo2("Si viaja a Moquegua no puede dejar de visitar la ciudad de Ilo. Su moderno malec\u00F3n hace de \u00E9sta una de las ciudades m\u00E1s bellas de la costa peruana. A lo largo de su litoral y muy cerca de la ciudad podr\u00E1 encontrar hermosas playas de arena fina y gruesa que lo invitar\u00E1n a veranear con la familia. La playa Boca del R\u00EDo, tambi\u00E9n llamada Montecarlo, se encuentra a s\u00F3lo 10 minutos de la ciudad y la playa Pozo de Lizas es quiz\u00E1 una de las favoritas.");
	    entrada.setParrafo3("Si le apasiona la cultura no debe perderse de visitar el Museo Chiribaya, lugar que contiene una importante muestra del legado de la cultura chiribaya. Y si es de buen comer, la gastronom\u00EDa de Ilo le fascinar\u00E1. Sus platos de pescados y mariscos son su especialidad.");
	    entrada.setParrafo4("Fuente: Promperu, Wikipedia");
	    lstEntrada.add(entrada);

	    // Index 28, the last entry whose description names a place rather than a country.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("TAC");
	    entrada.setDscDestino("Tacna");
	    entrada.setParrafo1("Tacna (oficialmente, San Pedro de Tacna), es una ciudad del sur del Per\u00FA, capital del departamento de Tacna. Est\u00E1 ubicada a orillas del r\u00EDo Caplina, en un reducido valle en medio del desierto costero peruano.");
	    // Ends with a trailing space inside the literal, which is stored along with the text.
	    entrada.setParrafo2("La ciudad de Tacna fue fundada oficialmente el 25 de junio de 1855 durante la \u00E9poca republicana peruana, pero las bases de la ciudad datan desde la colonia, cuando se constituy\u00F3 en reducci\u00F3n ind\u00EDgena. La ciudad de fue declarada Ciudad Heroica por el Congreso de la Rep\u00FAblica del Per\u00FA el 21 de mayo de 1821 por sus servicios distinguidos a la causa de la Independencia. ");
	    entrada.setParrafo3("Si usted viaja a Tacna solo para comprar artefactos, autos, vestuario, calzado u otros, estar\u00EDa perdi\u00E9ndose de otras actividades interesantes. A saber, aguas termales, c\u00E1lidas playas, buena gastronom\u00EDa y por supuesto hero\u00EDsmo y mucha historia. De este modo, si bien Tacna es m\u00E1s conocida por ser zona franca (que permite adquirir productos importados a bajos precios), no debe dejar de visitar el Paseo C\u00EDvico, el Museo Ferroviario y los Petroglifos de Miculla, as\u00ED como relajarse en las aguas termales de Calientes y visitar la sorprendente andener\u00EDa de Tarata y Ticaco.");
	    entrada.setParrafo4("Fuente: Promperu, Wikipedia");
	    lstEntrada.add(entrada);
	    
	    // Index 29. This block and the next have the description Colombia and identical paragraph
	    // texts, and differ only in their codes, BOG and CLO. A front-to-back search by
	    // description over this list would stop at index 29 and never reach index 30.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("BOG");
	    entrada.setDscDestino("Colombia");
	    // This literal and the one in the next block are separate copies of the same text. Editing
	    // one does not change the other, so both must be edited together to keep the pair
	    // matching.
	    entrada.setParrafo1("La Rep\u00FAblica de Colombia, es un pa\u00EDs de Am\u00E9rica ubicado en la zona noroccidental de Am\u00E9rica del Sur, organizado constitucionalmente como una rep\u00FAblica unitaria descentralizada. Su capital es Bogot\u00E1. Su superficie es de 2 070 408 km2, de los cuales 1 141 748 km2 corresponden a su territorio continental y los restantes 928 660 km2 a su extensi\u00F3n mar\u00EDtima, de la cual mantiene un diferendo lim\u00EDtrofe con Venezuela. Entre 1980 y 2012 mantuvo un litigio con Nicaragua por la soberan\u00EDa del archipi\u00E9lago de San Andr\u00E9s, Providencia y Santa Catalina, siete cayos cercanos y las aguas circundantes, diferendo dirimido por la Corte Internacional de Justicia de La Haya. Con esta superficie Colombia es el cuarto pa\u00EDs m\u00E1s extenso de Suram\u00E9rica, superada por Brasil, Argentina y Per\u00FA. Limita al este con Venezuela y Brasil, al sur con Per\u00FA y Ecuador y al noroeste con Panam\u00E1; en cuanto a l\u00EDmites mar\u00EDtimos, colinda con Panam\u00E1, Costa Rica, Nicaragua, Honduras, Jamaica, Hait\u00ED, Rep\u00FAblica Dominicana y Venezuela en el mar Caribe, y con Panam\u00E1, Costa Rica y Ecuador en el oc\u00E9ano Pac\u00EDfico.");
	    entrada.setParrafo2("Colombia es la \u00FAnica naci\u00F3n de Am\u00E9rica del Sur que tiene costas en el oc\u00E9ano Pac\u00EDfico y en el Mar Caribe, en los que posee diversas islas como el archipi\u00E9lago de San Andr\u00E9s y Providencia. El pa\u00EDs es la cuarta naci\u00F3n en extensi\u00F3n territorial de Am\u00E9rica del Sur y, con alrededor de 46 millones de habitantes, la tercera en poblaci\u00F3n en Am\u00E9rica Latina, despu\u00E9s de Brasil y M\u00E9xico");
	    entrada.setParrafo3("Colombia es reconocida a nivel mundial por la producci\u00F3n de caf\u00E9 suave, flores, esmeraldas, carb\u00F3n y petr\u00F3leo, su diversidad cultural y por ser el segundo de los pa\u00EDses m\u00E1s ricos en biodiversidad del mundo.");
	    entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);
	    
	    // Index 30. Same texts as index 29 under the code CLO. A lookup by code can reach both
	    // entries; a lookup by description alone cannot.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("CLO");
	    entrada.setDscDestino("Colombia");
	    entrada.setParrafo1("La Rep\u00FAblica de Colombia, es un pa\u00EDs de Am\u00E9rica ubicado en la zona noroccidental de Am\u00E9rica del Sur, organizado constitucionalmente como una rep\u00FAblica unitaria descentralizada. Su capital es Bogot\u00E1. Su superficie es de 2 070 408 km2, de los cuales 1 141 748 km2 corresponden a su territorio continental y los restantes 928 660 km2 a su extensi\u00F3n mar\u00EDtima, de la cual mantiene un diferendo lim\u00EDtrofe con Venezuela. Entre 1980 y 2012 mantuvo un litigio con Nicaragua por la soberan\u00EDa del archipi\u00E9lago de San Andr\u00E9s, Providencia y Santa Catalina, siete cayos cercanos y las aguas circundantes, diferendo dirimido por la Corte Internacional de Justicia de La Haya. Con esta superficie Colombia es el cuarto pa\u00EDs m\u00E1s extenso de Suram\u00E9rica, superada por Brasil, Argentina y Per\u00FA. Limita al este con Venezuela y Brasil, al sur con Per\u00FA y Ecuador y al noroeste con Panam\u00E1; en cuanto a l\u00EDmites mar\u00EDtimos, colinda con Panam\u00E1, Costa Rica, Nicaragua, Honduras, Jamaica, Hait\u00ED, Rep\u00FAblica Dominicana y Venezuela en el mar Caribe, y con Panam\u00E1, Costa Rica y Ecuador en el oc\u00E9ano Pac\u00EDfico.");
	    entrada.setParrafo2("Colombia es la \u00FAnica naci\u00F3n de Am\u00E9rica del Sur que tiene costas en el oc\u00E9ano Pac\u00EDfico y en el Mar Caribe, en los que posee diversas islas como el archipi\u00E9lago de San Andr\u00E9s y Providencia. El pa\u00EDs es la cuarta naci\u00F3n en extensi\u00F3n territorial de Am\u00E9rica del Sur y, con alrededor de 46 millones de habitantes, la tercera en poblaci\u00F3n en Am\u00E9rica Latina, despu\u00E9s de Brasil y M\u00E9xico");
	    entrada.setParrafo3("Colombia es reconocida a nivel mundial por la producci\u00F3n de caf\u00E9 suave, flores, esmeraldas, carb\u00F3n y petr\u00F3leo, su diversidad cultural y por ser el segundo de los pa\u00EDses m\u00E1s ricos en biodiversidad del mundo.");
	    entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);
	    
	    // Index 31. CBA and BSA, the next entry, form another pair that shares the description
	    // Argentina and identical paragraphs.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("CBA");
	    entrada.setDscDestino("Argentina");
	    // Duplicated word for word in the BSA block below. The two literals are independent, so
	    // each must be changed on its own.
	    entrada.setParrafo1("Este pa\u00EDs se extiende aproximadamente 3700 kil\u00F3metros de norte a sur, ostenta un sinf\u00EDn de paisajes que lo hacen \u00FAnico y atrapante. Es de los pa\u00EDses m\u00E1s visitados en Sudam\u00E9rica.");
	    entrada.setParrafo2("Se caracteriza por la variedad que ofrece tanto geogr\u00E1fica como culturalmente. Dotada de un inmenso territorio dividido en 23 provincias y una ciudad aut\u00F3noma, Buenos aires, la ciudad capital del pa\u00EDs, he sido definida muchas veces como la ciudad m\u00E1s europea de Latinoam\u00E9rica. La arquitectura de la ciudad, el tango, las actividades culturales y la diversidad de espect\u00E1culos y entretenimientos que ofrece hacen de Buenos Aires uno de los destinos m\u00E1s requeridos por turistas de todo el mundo.");
	    entrada.setParrafo3("El interior del pa\u00EDs seduce a los turistas de una forma m\u00E1s simple, ya que al tratarse de un pa\u00EDs que se extiende de norte a sur cubre casi todas las expectativas en cuanto a naturaleza se refiere. Cerros en el norte, cataratas y selva en la Mesopotamia, vi\u00F1edos y r\u00EDos en el cuyo, y una Patagonia que ofrece excursiones y paseos en verano y deportes de nieve en invierno, son algunos de los atributos con los que la naturaleza bendijo el pa\u00EDs.");
	    entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);

	    // Index 32. Only the code separates this entry from index 31.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("BSA");
	    entrada.setDscDestino("Argentina");
	    entrada.setParrafo1("Este pa\u00EDs se extiende aproximadamente 3700 kil\u00F3metros de norte a sur, ostenta un sinf\u00EDn de paisajes que lo hacen \u00FAnico y atrapante. Es de los pa\u00EDses m\u00E1s visitados en Sudam\u00E9rica.");
	    entrada.setParrafo2("Se caracteriza por la variedad que ofrece tanto geogr\u00E1fica como culturalmente. Dotada de un inmenso territorio dividido en 23 provincias y una ciudad aut\u00F3noma, Buenos aires, la ciudad capital del pa\u00EDs, he sido definida muchas veces como la ciudad m\u00E1s europea de Latinoam\u00E9rica. La arquitectura de la ciudad, el tango, las actividades culturales y la diversidad de espect\u00E1culos y entretenimientos que ofrece hacen de Buenos Aires uno de los destinos m\u00E1s requeridos por turistas de todo el mundo.");
	    entrada.setParrafo3("El interior del pa\u00EDs seduce a los turistas de una forma m\u00E1s simple, ya que al tratarse de un pa\u00EDs que se extiende de norte a sur cubre casi todas las expectativas en cuanto a naturaleza se refiere. Cerros en el norte, cataratas y selva en la Mesopotamia, vi\u00F1edos y r\u00EDos en el cuyo, y una Patagonia que ofrece excursiones y paseos en verano y deportes de nieve en invierno, son algunos de los atributos con los que la naturaleza bendijo el pa\u00EDs.");
	    entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);

	    // Index 33. QTO and GYE, the next entry, form the third pair sharing one description,
	    // Ecuador, with identical texts.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("QTO");
	    entrada.setDscDestino("Ecuador");
	    entrada.setParrafo1("Ecuador es un pa\u00EDs situado en la parte noroeste de Am\u00E9rica del Sur. Ecuador limita al norte con Colombia, al sur y al este con Per\u00FA, y al oeste con el Oc\u00E9ano Pac\u00EDfico. Su capital es Quito.");
	    // The 6 after msnm. is part of the literal text. Nothing in the code interprets it.
	    entrada.setParrafo2("Ecuador es surcado de norte a sur por una secci\u00F3n volc\u00E1nica de la Cordillera de los Andes, con m\u00E1s de 80 volcanes, siendo el m\u00E1s alto el Chimborazo con 6310 msnm.6 Al oeste de los Andes se presentan el Golfo de Guayaquil y una llanura boscosa; y al este, la Amazonia. Es el pa\u00EDs con la m\u00E1s alta concentraci\u00F3n de r\u00EDos por kil\u00F3metro cuadrado en el mundo. El territorio ecuatoriano incluye las oce\u00E1nicas Islas Gal\u00E1pagos 1000 km al oeste de la costa.");
	    entrada.setParrafo3("Ecuador es un importante exportador de petr\u00F3leo en la regi\u00F3n, adem\u00E1s consta como el principal exportador de banano a nivel mundial y uno de los principales exportadores de flores, camarones y cacao.");
	    entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);
	    
	    // Index 34. Same texts as index 33, told apart only by the code GYE.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("GYE");
	    entrada.setDscDestino("Ecuador");
	    entrada.setParrafo1("Ecuador es un pa\u00EDs situado en la parte noroeste de Am\u00E9rica del Sur. Ecuador limita al norte con Colombia, al sur y al este con Per\u00FA, y al oeste con el Oc\u00E9ano Pac\u00EDfico. Su capital es Quito.");
	    entrada.setParrafo2("Ecuador es surcado de norte a sur por una secci\u00F3n volc\u00E1nica de la Cordillera de los Andes, con m\u00E1s de 80 volcanes, siendo el m\u00E1s alto el Chimborazo con 6310 msnm.6 Al oeste de los Andes se presentan el Golfo de Guayaquil y una llanura boscosa; y al este, la Amazonia. Es el pa\u00EDs con la m\u00E1s alta concentraci\u00F3n de r\u00EDos por kil\u00F3metro cuadrado en el mundo. El territorio ecuatoriano incluye las oce\u00E1nicas Islas Gal\u00E1pagos 1000 km al oeste de la costa.");
	    entrada.setParrafo3("Ecuador es un importante exportador de petr\u00F3leo en la regi\u00F3n, adem\u00E1s consta como el principal exportador de banano a nivel mundial y uno de los principales exportadores de flores, camarones y cacao.");
	    entrada.setParrafo4("Fuente: Promperu");
	    lstEntrada.add(entrada);
	    
	    // Index 35, the last entry. It is the only one whose parrafo4 holds descriptive text, with
	    // the source line added at its end.
	    entrada = new DestinoTurismo();
	    entrada.setCodDestino("SCL");
	    entrada.setDscDestino("Chile");
	    entrada.setParrafo1("Chile es un pa\u00EDs largo y angosto, que se extiende entre la Cordillera de Los Andes y el Oc\u00E9ano Pac\u00EDfico al suroeste de Am\u00E9rica del Sur. Sus coordenadas van desde la latitud 17\u00B0 30' sur en la zona del altiplano, llegando a los 56\u00B0 30' sur en su parte continental y 90\u00B0 sur, en territorio ant\u00E1rtico.");
	    entrada.setParrafo2("Chile tiene varias particularidades geogr\u00E1ficas: posee territorio en la Polinesia con la Isla de Pascua, a 3.700 km de la costa (Chile Insular), en la Ant\u00E1rtida (Chile Ant\u00E1rtico, 1.250.000 km2) y en el continente sudamericano (Chile continental e insular, 756.096 km2).");
	    entrada.setParrafo3("La superficie de Chile continental e insular equivale aproximadamente a m\u00E1s del doble de la superficie de Alemania, aunque repartida en un franja de 4.200 km de longitud por 90 km en su parte m\u00E1s angosta y 440 km en su parte m\u00E1s ancha, recortada por cientos de islas y fiordos en su parte m\u00E1s austral.");
	    // \n\n puts two newline characters between the descriptive text and the source line. These
	    // are the only line breaks inside any literal in the catalog. Whether they show as a break
	    // depends on how the caller renders the text; HTML, for example, collapses them into a
	    // space.
	    entrada.setParrafo4("La capital y principal ciudad en cantidad de poblaci\u00F3n y empleos es Santiago (6.061.185 habitantes seg\u00FAn el censo de 2002). Ubicada sobre el paralelo 33\u00B0 sur, en similar latitud que Buenos Aires o Montevideo, es el mayor centro pol\u00EDtico, econ\u00F3mico, cultural e industrial del pa\u00EDs. Con seis millones de habitantes, es la puerta de entrada a Chile y una de las m\u00E1s modernas capitales en el continente. \n\n Fuente: Promperu");
	    // After this add the list holds 36 entries, indexes 0 to 35, with nothing added or removed
	    // afterwards.
	    lstEntrada.add(entrada);
	    
	    // Returns the ArrayList itself, not a read-only view, so the caller may add, remove or
	    // sort entries. Because every call builds a new list, such changes stay with that caller
	    // and do not show up in later calls.
	    return lstEntrada;
    }
}
