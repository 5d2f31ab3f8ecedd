/*
 * Turns a single PDDL precondition atom into a SPARQL ASK query. The text is flattened into
 * comma-separated tokens. Full IRIs are split into a namespace and a local name, and each gets a
 * generated prefix; variables keep only their local name. One argument becomes a type test and two
 * arguments become a triple, while "and"/"or" yield an empty string.
 */
package de.dfki.asr.ajan.plugin.converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PDDL2SPARQL {

  public static void main(String args[]){
    String precond = args[0];
    System.out.println(PDDL2SPARQL.pddl2sparql(precond));
  }

  public static String pddl2sparql(String pddlPrecond){
    String sparqlQuery = "";
    HashMap<String, String> sparqlPrefixes = new HashMap<>();

    String s = PDDL2SPARQL.preprocessing(pddlPrecond);

    // Wrapping in commas matches "and"/"or" only as whole tokens, so a token like "band" does not
    // trigger this branch.
    if (",".concat(s).concat(",").contains(",and,") || ",".concat(s).concat(",").contains(",or,")) {
      // TODO: Handling with more than one condition
      return sparqlQuery;
    }else {
      String words[] = s.split(",");
      List<String> prefixesList = new ArrayList<>();
      prefixesList = getPrefixes(words);
      // Longest namespaces first, so no token is cut at a shorter namespace that starts its own.
      prefixesList.sort((a, b) -> b.length() - a.length());


      for(int i = 0; i < words.length; i++){

        if(!words[i].startsWith("?") ){
          for(int j = 0; j< prefixesList.size(); j++){
            if(words[i].contains(prefixesList.get(j))){
              // The key carries token index i, so each rewritten token gets its own prefix name,
              // e.g. token 0 becomes "ns0:Robot".
              sparqlPrefixes.put("ns".concat(Integer.toString(i)), prefixesList.get(j));
              String entity = words[i].replace(prefixesList.get(j), "ns".concat(Integer.toString(i)).concat(":"));
              words[i] = entity;
            }
          }
        }else{
          String var = "";
          if(words[i].contains("#")){
            var = words[i].substring((words[i].lastIndexOf("#")+1), words[i].length());
          }else{
            // With no '/' at all, max(-1,0)+1 = 1 drops just the leading '?', so "?x" stays "?x".
            var = words[i].substring((Math.max(words[i].lastIndexOf("/"), 0) + 1), words[i].length());
          }
          words[i] = "?".concat(var);
        }
      }

      sparqlPrefixes.put("rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");

      Set<String> namespaces = sparqlPrefixes.keySet();
      Iterator<String> namespacesIte = namespaces.iterator();
      // HashMap key order is unspecified, so the order of the PREFIX lines may vary.
      while(namespacesIte.hasNext()){
        String nsVal = namespacesIte.next();
        sparqlQuery = sparqlQuery.concat("PREFIX ").concat(nsVal).concat(": <").concat(sparqlPrefixes.get(nsVal)).concat(">\n");
      }
      sparqlQuery = sparqlQuery.concat("ASK \nWHERE { \n");
      if(words.length == 2){
        sparqlQuery = sparqlQuery.concat(words[1]).concat(" rdf:type ").concat(words[0]).concat(" .");
      }else if(words.length == 3){
        sparqlQuery = sparqlQuery.concat(words[1]).concat(" ").concat(words[0]).concat(" ").concat(words[2]).concat(" .");
      }
      sparqlQuery = sparqlQuery.concat("\n}");
      return sparqlQuery;
    }
  }

  /**
   * " (at ?x ?y) " becomes "at,?x,?y": parentheses removed, whitespace runs collapsed to commas,
   * one comma trimmed per end.
   */
  private static String preprocessing(String orgPrecond){
    String proc = orgPrecond;
    String right = orgPrecond.replace(")", "");
    String left = right.replace("(", "");
    String multipleWhite = left.replaceAll("\\s+"," ");
    String space = multipleWhite.replace(" ", ",");
    proc = space;
    if(space.startsWith(",")){
      proc = space.replaceFirst(",", "");
    }
    if(proc.endsWith(",")){
      proc = proc.substring(0, proc.length() - 1);
    }
    return proc;
  }

  private static List<String> getPrefixes(String[] precondElements){
    List<String> prefixes = new ArrayList<>();
    for(int i = 0; i< precondElements.length; i++){
      if(!precondElements[i].contains("?")){
        String prefix = "";
        if(precondElements[i].contains("#")){
          prefix = precondElements[i].substring(0, (precondElements[i].indexOf("#") + 1));
        }else{
          prefix = precondElements[i].substring(0, (precondElements[i].lastIndexOf("/") + 1));
        }
        // Tokens with neither '#' nor '/' give an empty namespace and are skipped.
        if(!prefix.isEmpty()){
          prefixes.add(prefix);
        }
      }
    }
    return prefixes;
  }

}
