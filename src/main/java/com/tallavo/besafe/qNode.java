package com.tallavo.besafe;

/**
 * One question of the Get Help tree. Each answer leads either to another node or, where its exit
 * is set, to the resources of that exit.
 */
class qNode {
    String question;
    qNode yesNode;
    qNode noNode;
    String yesExit;
    String noExit;
    /**
     * The script line collected when the user answers yes.
     */
    String scriptAddon;
}
