#!/bin/sh
# Compiles every source file, also those in build/not-compiling.txt (profile whole-tree),
# and prints how many compiler errors remain. Kotlin is compiled first: javac's errors
# show once the Kotlin files compile.
cd "$(dirname "$0")/.." && mvn -q -Pwhole-tree compile 2>&1 | sed 's/\x1b\[[0-9;]*m//g' | grep -cE '^\[ERROR\] .*\.(kt|java)'
