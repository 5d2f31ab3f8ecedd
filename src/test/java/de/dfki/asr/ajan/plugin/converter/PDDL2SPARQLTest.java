package de.dfki.asr.ajan.plugin.converter;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class PDDL2SPARQLTest {

  private static List<String> lines(String query){
    return Arrays.asList(query.split("\n"));
  }

  @Test
  public void mainPrintsTheQuery(){
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    try {
      PDDL2SPARQL.main(new String[]{"(http://example.org/onto#on ?v#a ?v#b)"});
    } finally {
      System.setOut(out);
    }
    List<String> query = lines(printed.toString());
    assertTrue(query.contains("PREFIX ns0: <http://example.org/onto#>"));
    assertTrue(query.contains("?a ns0:on ?b ."));
  }
}
