/*
 * Tests that PDDL2SPARQL turns a single parenthesised PDDL fact into SPARQL query text. Each test
 * splits the result into lines and matches whole lines, so spacing and the trailing " ." of each
 * triple pattern matter.
 */
package de.dfki.asr.ajan.plugin.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class PDDL2SPARQLTest {

  /**
   * Splitting on newline lets assertions match an exact whole line rather than any substring.
   */
  private static List<String> lines(String query){
    return Arrays.asList(query.split("\n"));
  }

  @Test
  public void mainPrintsTheQuery(){
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Output is captured here and restored in the finally block, so later tests print normally
    // even if main throws.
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

  @Test
  public void translatesClassTestAndRelationWithPlainAndSlashVariables(){
    assertTrue(lines(PDDL2SPARQL.pddl2sparql("(http://example.org/onto#Cup ?x)")).contains("?x rdf:type ns0:Cup ."));
    assertTrue(lines(PDDL2SPARQL.pddl2sparql("(http://example.org/onto#on ?http://example.org/vars/a ?b)")).contains("?a ns0:on ?b ."));
    assertTrue(lines(PDDL2SPARQL.pddl2sparql("(http://example.org/on ?a http://example.org/onto#Table)")).contains("?a ns0:on ns2:Table ."));
  }

  @Test
  public void refusesConjunctionAndDisjunctionOnlyAsWholeTokens(){
    // A leading "and" or "or" yields the empty string, while "floor", which contains "or", still
    // translates.
    assertEquals("", PDDL2SPARQL.pddl2sparql("(and (http://example.org/onto#Cup ?x) (http://example.org/onto#on ?x ?y))"));
    assertEquals("", PDDL2SPARQL.pddl2sparql("(or (http://example.org/onto#Cup ?x) (http://example.org/onto#on ?x ?y))"));
    assertTrue(lines(PDDL2SPARQL.pddl2sparql("(http://example.org/onto#floor ?x)")).contains("?x rdf:type ns0:floor ."));
  }

  @Test
  public void leavesTokenWithoutNamespaceAsWritten(){
    String query = PDDL2SPARQL.pddl2sparql("(http://example.org/onto#count ?x 3)");
    assertTrue(lines(query).contains("?x ns0:count 3 ."));
    // Checks that the plain token "3" is not wrapped as an empty IRI.
    assertFalse(query.contains("<>"));
  }

  @Test
  public void ignoresBlanksBesideParentheses(){
    assertEquals(PDDL2SPARQL.pddl2sparql("(http://example.org/onto#Cup ?x)"), PDDL2SPARQL.pddl2sparql("  ( http://example.org/onto#Cup   ?x )  "));
    assertEquals(PDDL2SPARQL.pddl2sparql("()"), PDDL2SPARQL.pddl2sparql("( )"));
  }

  @Test
  public void leavesWhereEmptyForOtherTokenCounts(){
    // A predicate with no arguments leaves the WHERE body empty.
    assertTrue(PDDL2SPARQL.pddl2sparql("(http://example.org/onto#Cup)").endsWith("WHERE { \n\n}"));
  }
}
