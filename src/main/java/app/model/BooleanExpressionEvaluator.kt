/*
 * Evaluates a space-separated boolean expression in two stack passes: toPostfix reorders the
 * tokens using precedence, then evaluate walks the result and lets each "&&" or "||" from
 * operators combine the two newest values through applyOperator.
 */
package app.model

import java.util.Stack

class BooleanExpressionEvaluator {

    private val operators = mapOf<String, (Boolean, Boolean) -> Boolean>(
        "&&" to { first, second -> first && second },
        "||" to { first, second -> second || first }
    )


    private fun toPostfix(expression: List<String>?): ArrayList<String> {
        val output = arrayListOf<String>()

        if (expression.isNullOrEmpty()) {
            return output
        }


        val stack = Stack<String>()

        // Tokens are scanned right to left, so ")" opens a group and "(" closes it
        for (i in expression.size - 1 downTo 0) {
            val token = expression[i]

            if (isNumeric(token)) {
                output.add(token)
            } else if (token == "(") {
                // Moves operators to the output until the matching ")" marker, which the next pop
                // discards.
                while (stack.peek() != ")") {
                    output.add(stack.pop())
                }
                stack.pop()
            } else if (token == ")") {
                stack.push(token)
            } else {
                // Giving ")" precedence 0 keeps group markers on the stack. Example: tokens 1 &&
                // 2, scanned from the right, give the output 2, 1, &&.
                while (!stack.isEmpty() && precedence(stack.peek()) >= precedence(token)) {
                    output.add(stack.pop())
                }
                stack.push(token)
            }
        }

        while (!stack.isEmpty()) {
            output.add(stack.pop())
        }

        return output
    }


    private fun applyOperator(stack: Stack<Boolean>, operator: (Boolean, Boolean) -> Boolean) {
        // The first value popped becomes the first argument; both operators give the same result
        // in either order.
        stack.push(operator(stack.pop(),  stack.pop()))
    }

    private fun precedence(operator: String): Int {
        return when (operator) {
            "&&" -> 2
            "||" -> 1
            ")" -> 0
            else -> 3
        }
    }

    private fun isNumeric(token: String): Boolean {
        return token.toIntOrNull() != null
    }

    fun evaluate(expr: String): Boolean {
        val array = toPostfix(expr.trim().split(" "))
        val e = array?.joinToString(" ")  ?: return false
        val st = Stack<Boolean>()

        for (element in e.split(" ")) {
            val operator = operators[element]

            if (operator != null) {
                applyOperator(st, operator)
            } else {
                // String.toBoolean yields true only for "true", ignoring case; any other token
                // pushes false.
                st.push(element.toBoolean())
            }
        }

        // Popping an empty stack throws EmptyStackException.
        return st.pop()
    }
}
